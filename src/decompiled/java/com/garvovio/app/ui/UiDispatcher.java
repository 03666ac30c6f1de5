/*
 * Binds two untyped objects and, on a no-argument invoke, casts them by id and hands them to one
 * of nine nested lambdas spread across AppNavKt, DownloadsScreenKt, HomeScreenKt, SettingsScreenKt
 * and VideoScreenKt. The callback field is not always a function: depending on id it holds an
 * UpdateInfo, a NowPlaying, a Context, a Banner or a VideoVM, while data holds a Tab, a state
 * holder, a DlEntry, a Banner, a Context or a String.
 */
package com.garvovio.app.ui;

import android.content.Context;

import com.garvovio.app.data.Banner;
import com.garvovio.app.data.UpdateInfo;
import com.garvovio.app.download.DlEntry;
import com.garvovio.app.player.NowPlaying;

import xb.p_2;

public final class UiDispatcher implements xb.a_2 {
    public final int id;
    public final Object callback;
    public final Object data;

    /**
     * Both objects must match the casts of the chosen id; nothing checks them until invoke runs.
     */
    public UiDispatcher(Object callback, Object data, int n) {
        this.id = n;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AppNavKt.NavBar$lambda$9$lambda$8$lambda$4$lambda$3$lambda$2$lambda$0((xb.l_2)this.callback, (Tab)this.data);
            case 1:
                return AppNavKt.appNav$lambda$5$lambda$5$lambda$1$lambda$0((UpdateInfo)this.callback, (z0.u0_2)this.data);
            case 2:
                return AppNavKt.appNav$lambda$5$lambda$5$lambda$1$lambda$1((NowPlaying)this.callback, (j7.a0_2)this.data);
            case 3:
                return DownloadsScreenKt.PlaybackOverlay$lambda$18$lambda$17$lambda$14((p_2)this.callback, (DlEntry)this.data);
            case 4:
                return HomeScreenKt.BannerCarousel$lambda$15$lambda$11$lambda$10$lambda$3$lambda$2((Context)this.callback, (Banner)this.data);
            case 5:
                return HomeScreenKt.FeedBannerPager$lambda$14$lambda$6$lambda$5((Banner)this.callback, (z0.u0_2)this.data);
            case 6:
                return SettingsScreenKt.UpdateRequiredScreen$lambda$21$scope$lambda$19((hc.y_2)this.callback, (Context)this.data);
            case 7:
                return SettingsScreenKt.SettingsScreen$lambda$5$lambda$4$lambda$3$lambda$2((Context)this.callback, (String)this.data);
            // Any id outside 0 to 7 treats callback as a VideoVM and data as a String.
            default:
                return VideoScreenKt.VideoScreenWrapper$lambda$18((VideoVM)this.callback, (String)this.data);
        }
    }
}
