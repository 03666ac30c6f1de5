/*
 * Holds only flags and an id and, on a two-argument invoke, calls one of nine composable entry
 * points across AppNavKt, HomeScreenKt, SettingsScreenKt and SkeletonKt with those flags, the
 * composer and the changed value. No other object is captured, so the targets receive nothing
 * beyond those three values from this class.
 */
package com.garvovio.app.ui;

import xb.p_2;

public final class ScreenRenderer implements p_2 {
    public final int id;
    public final int flags;

    /**
     * Flags come before id, so new ScreenRenderer(5, 2) stores flags 5 and id 2, and invoking it
     * calls HomeScreen$lambda$45 with 5.
     */
    public ScreenRenderer(int flags, int id) {
        this.id = id;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return AppNavKt.appNav$lambda$7(this.flags, (z0.l_2)composer, (Integer)changed);
            case 1:
                return AppNavKt.appNav$lambda$8(this.flags, (z0.l_2)composer, (Integer)changed);
            case 2:
                return HomeScreenKt.HomeScreen$lambda$45(this.flags, (z0.l_2)composer, (Integer)changed);
            case 3:
                return HomeScreenKt.FeedBannerPager$lambda$11(this.flags, (z0.l_2)composer, (Integer)changed);
            case 4:
                return HomeScreenKt.BannerCarousel$lambda$20(this.flags, (z0.l_2)composer, (Integer)changed);
            case 5:
                return SettingsScreenKt.SettingsScreen$lambda$5(this.flags, (z0.l_2)composer, (Integer)changed);
            case 6:
                return SettingsScreenKt.SettingsScreen$lambda$5$lambda$4(this.flags, (z0.l_2)composer, (Integer)changed);
            case 7:
                return SkeletonKt.HomeScreenSkeleton$lambda$3(this.flags, (z0.l_2)composer, (Integer)changed);
            // Ids 8 and above, or any negative id, fall back to the horizontal-row skeleton.
            default:
                return SkeletonKt.HorizontalVideoRowSkeleton$lambda$3(this.flags, (z0.l_2)composer, (Integer)changed);
        }
    }
}
