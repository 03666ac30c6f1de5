/*
 * Holds a j7.a0_2 and, on each zero-argument invoke, passes it to one of six AppNavKt functions
 * chosen by mode.
 */
package com.garvovio.app.ui;

public final class NavActionThunk implements xb.a_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final j7.a0_2 navigator;

    public NavActionThunk(j7.a0_2 navigator, int mode) {
        this.mode = mode;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Only 0 to 4 are matched explicitly. Every other value, for example 5 or 12, calls
        // goToShorts rather than failing.
        switch (this.mode) {
            case 0:
                return AppNavKt.popBack(this.navigator);
            case 1:
                return AppNavKt.goHome(this.navigator);
            case 2:
                return AppNavKt.goToSettings(this.navigator);
            case 3:
                return AppNavKt.goToDownloads(this.navigator);
            case 4:
                return AppNavKt.goToSearch(this.navigator);
            default:
                return AppNavKt.goToShorts(this.navigator);
        }
    }
}
