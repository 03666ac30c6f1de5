/*
 * Forwards one argument to one of twenty-four functions chosen by mode. With no captured state,
 * the mode alone decides both the function called and the type the argument is cast to. One
 * instance therefore serves wherever a one-argument xb.l_2 with that behaviour is needed.
 */
package com.garvovio.app.ui;

import androidx.media3.ui.PlayerView;

import com.garvovio.app.data.VideoItem;
import com.garvovio.app.download.DlEntry;

public final class RouteMapper implements xb.l_2 {
    // Selects which lambda body runs.
    public final int mode;

    public RouteMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        // Expected argument types by mode are: Integer for 0, 5, 8 and 9; o.m_2 for 1 to 4, 6 and
        // 7; z0.e0_2 for 11; DlEntry for 12; u1.d_2 for 14 and 20; String for 15; PlayerView for
        // 16; VideoItem for 17 and 22; Boolean for 10, 13, 18, 19, 21 and the default. The default
        // is reached by 23 or any unmatched value and calls onSubtitlesChanged. A mismatched
        // argument throws ClassCastException.
        switch (this.mode) {
            case 0:
                return AppNavKt.enterOffset((Integer) obj);
            case 1:
                return AppNavKt.enterTransition((o.m_2) obj);
            case 2:
                return AppNavKt.exitTransition((o.m_2) obj);
            case 3:
                return AppNavKt.popEnterTransition((o.m_2) obj);
            case 4:
                return AppNavKt.popExitTransition((o.m_2) obj);
            case 5:
                return AppNavKt.exitOffset((Integer) obj);
            case 6:
                return AppNavKt.tabEnterTransition((o.m_2) obj);
            case 7:
                return AppNavKt.tabExitTransition((o.m_2) obj);
            case 8:
                return AppNavKt.popEnterOffset((Integer) obj);
            case 9:
                return AppNavKt.popExitOffset((Integer) obj);
            case 10:
                return ComposableSingletons$SettingsScreenKt.onSwitchChanged((Boolean) obj);
            case 11:
                return DownloadsScreenKt.disposeEffect((z0.e0_2) obj);
            case 12:
                return DownloadsScreenKt.entryKey((DlEntry) obj);
            case 13:
                return DownloadsScreenKt.onSelectAllChanged((Boolean) obj);
            case 14:
                return DownloadsScreenKt.drawProgress((u1.d_2) obj);
            case 15:
                return HomeScreenKt.onChipSelected((String) obj);
            case 16:
                return PlayerSurfaceKt.updatePlayerView((PlayerView) obj);
            case 17:
                return SearchScreenKt.resultKey((VideoItem) obj);
            case 18:
                return SettingsScreenKt.onAutoplayChanged((Boolean) obj);
            case 19:
                return SettingsScreenKt.onBackgroundPlayChanged((Boolean) obj);
            case 20:
                return UpdateUiKt.drawUpdateProgress((u1.d_2) obj);
            case 21:
                return VideoScreenKt.onFullscreenChanged((Boolean) obj);
            case 22:
                return VideoScreenKt.relatedKey((VideoItem) obj);
            default:
                return VideoScreenKt.onSubtitlesChanged((Boolean) obj);
        }
    }
}
