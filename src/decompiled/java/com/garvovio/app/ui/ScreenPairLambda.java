/*
 * Captures two objects and forwards them, followed by the three invoke arguments, to one of five
 * screen functions selected by mode. The slots have no fixed type, so the mode decides how first
 * and second are cast.
 */
package com.garvovio.app.ui;

import android.content.Context;

import com.garvovio.app.data.UpdateInfo;
import com.garvovio.app.player.NowPlaying;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import x.t_2;

import xb.q_2;

public final class ScreenPairLambda implements q_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final Object first;
    public final Object second;

    public ScreenPairLambda(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        // For example, mode 3 expects an UpdateInfo then an xb.a_2, and mode 4 or any value above
        // 3 expects AppActions then a StreamInfo. Swapped objects throw ClassCastException on the
        // first invoke, not at construction.
        switch (this.mode) {
            case 0:
                return AppNavKt.queryButton((String) this.first, (xb.l_2) this.second, (x.s0) obj, (z0.l_2) obj2, (Integer) obj3);
            case 1:
                return AppNavKt.miniPlayer((NowPlaying) this.first, (j7.a0_2) this.second, (o.y_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 2:
                return SettingsScreenKt.cacheSection((hc.y_2) this.first, (Context) this.second, (t_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 3:
                return UpdateUiKt.updateActions((UpdateInfo) this.first, (xb.a_2) this.second, (t_2) obj, (z0.l_2) obj2, (Integer) obj3);
            default:
                return VideoScreenKt.videoActions((AppActions) this.first, (StreamInfo) this.second, (z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
        }
    }
}
