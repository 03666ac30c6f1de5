/*
 * Routes a three-argument invoke to one of thirteen content functions chosen only by the mode
 * given at construction. Nothing else is captured, so two instances with the same mode behave
 * identically. Each branch casts the first argument to the type its function takes and passes the
 * other two through.
 */
package com.garvovio.app.ui;

import l1.s_2;

import v0.q3_2;

import x.t_2;

import xb.q_2;

public final class ComposableSingletonLambda implements q_2 {
    // Selects which lambda body runs.
    public final int mode;

    public ComposableSingletonLambda(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        // Modes 0 to 11 map to fixed functions, and anything else, such as 12 or -1, reaches
        // skeletonBlock. The first argument's expected type varies by mode: q3_2 for 0, z.d_2 for
        // 1, 2, 4, 10 and 11, x.s0 for 3, 6, 8 and 9, t_2 for 5, o.y_2 for 7, and s_2 for the
        // default. A value of another type throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ComposableSingletons$AppNavKt.navBarContent((q3_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 1:
                return ComposableSingletons$HomeScreenKt.homeHeader((z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 2:
                return ComposableSingletons$HomeScreenKt.homeFooter((z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 3:
                return ComposableSingletons$SearchScreenKt.searchButtonContent((x.s0) obj, (z0.l_2) obj2, (Integer) obj3);
            case 4:
                return ComposableSingletons$SearchScreenKt.searchEmptyState((z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 5:
                return ComposableSingletons$SettingsScreenKt.settingsHeader((t_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 6:
                return ComposableSingletons$SettingsScreenKt.settingsButtonContent((x.s0) obj, (z0.l_2) obj2, (Integer) obj3);
            case 7:
                return ComposableSingletons$ShortsScreenKt.shortsPlaceholder((o.y_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 8:
                return ComposableSingletons$UpdateUiKt.updateConfirmContent((x.s0) obj, (z0.l_2) obj2, (Integer) obj3);
            case 9:
                return ComposableSingletons$UpdateUiKt.updateDismissContent((x.s0) obj, (z0.l_2) obj2, (Integer) obj3);
            case 10:
                return ComposableSingletons$VideoScreenKt.videoLoadingItem((z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 11:
                return ComposableSingletons$VideoScreenKt.videoErrorItem((z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
            default:
                return SkeletonKt.skeletonBlock((s_2) obj, (z0.l_2) obj2, (Integer) obj3);
        }
    }
}
