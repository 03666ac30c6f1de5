/*
 * Implements a one-argument invoke that pairs a stored parameter with the incoming value and
 * routes both, by id, to one of ten targets. These are list-item builders for downloads, home and
 * search, a share action, a report screen, the intro layer, the shorts page handler and two
 * skeleton draw routines.
 */
package com.garvovio.app.ui;

import android.content.Context;

import com.garvovio.app.data.VideoItem;

import p.c_2;

import z0.f2_2;

public final class UiParamAction implements xb.l_2 {
    public final int id;
    public final Object param;

    public UiParamAction(Object param, int n) {
        this.id = n;
        this.param = param;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                return AppNavKt.videoCard$lambda$0((z0.u0_2)this.param, (VideoItem)value);
            case 1:
                return AppNavKt.shareText$lambda$3((Context)this.param, (String)value);
            case 2:
                return AppNavKt.reportItemScreen$lambda$9((String)this.param, (p4.e_2)value);
            case 3:
                return DownloadsScreenKt.downloadListItems((z0.t0)this.param, (z.o_2)value);
            case 4:
                // Cases 3, 4 and 6 all take a z.o_2 value and differ only in what the stored param
                // is.
                return HomeScreenKt.homeFeedItems((HomeVM)this.param, (z.o_2)value);
            case 5:
                return IntroKt.introLayer((c_2)this.param, (s1.w_2)value);
            case 6:
                return SearchScreenKt.searchResultItems((PagedList)this.param, (z.o_2)value);
            case 7:
                // The incoming value is an Integer here rather than an object.
                return ShortsScreenKt.onShortsPage((ShortsVM)this.param, (Integer)value);
            case 8:
                return SkeletonKt.drawShimmer((f2_2)this.param, (p1.c_2)value);
            // Any id outside 0 to 8 calls drawSkeleton, so the stored param and the value must fit
            // those casts.
            default:
                return SkeletonKt.drawSkeleton((s1.a0_2)this.param, (u1.d_2)value);
        }
    }
}
