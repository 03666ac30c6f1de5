/*
 * Binds one captured target to one of three three-argument screen functions. invoke picks the
 * function by mode, passes the target first and forwards its own three arguments after casting
 * them.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

import xb.q_2;

public final class AppScreenLambda implements q_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final Object target;

    public AppScreenLambda(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        // The target's runtime type must match the mode: a j7.a0_2 for 0, a SearchVM for 1, and a
        // VideoItem for any other value.
        switch (this.mode) {
            case 0:
                return AppNavKt.navHostContent((j7.a0_2) this.target, (x.l0_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 1:
                return SearchScreenKt.searchHeader((SearchVM) this.target, (z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
            default:
                return ShortsScreenKt.shortOverlay((VideoItem) this.target, (o.y_2) obj, (z0.l_2) obj2, (Integer) obj3);
        }
    }
}
