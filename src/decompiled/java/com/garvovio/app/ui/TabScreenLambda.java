/*
 * Forwards a two-argument invoke to one of three functions, passing the captured target first. The
 * target is cast to the type the mode requires: a Tab for 0, a v0.y3_2 for 1, and a z0.u0_2 for
 * any other mode.
 */
package com.garvovio.app.ui;

import v0.y3_2;

import xb.p_2;

public final class TabScreenLambda implements p_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final Object target;

    public TabScreenLambda(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return AppNavKt.tabIcon((Tab) this.target, (z0.l_2) obj, (Integer) obj2);
            case 1:
                return AppNavKt.snackbarHost((y3_2) this.target, (z0.l_2) obj, (Integer) obj2);
            default:
                return SettingsScreenKt.settingsDialogContent((z0.u0_2) this.target, (z0.l_2) obj, (Integer) obj2);
        }
    }
}
