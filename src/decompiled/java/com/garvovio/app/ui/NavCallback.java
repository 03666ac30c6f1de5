/*
 * Adapts a one-argument invoke into AppNavKt calls that take the captured j7.a0_2 first and the
 * call's argument second. The mode decides both the function and the type the argument is cast to.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

public final class NavCallback implements xb.l_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final j7.a0_2 navigator;

    public NavCallback(j7.a0_2 navigator, int mode) {
        this.mode = mode;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj) {
        // Modes 0 and 5 expect a j7.e0_2, 1 a j7.y_2, 2 a VideoItem, and 3 and 4 a String. Any
        // mode outside 0 to 4 uses routeNavOptions.
        switch (this.mode) {
            case 0:
                return AppNavKt.tabNavOptions(this.navigator, (j7.e0_2) obj);
            case 1:
                return AppNavKt.popUpToOptions(this.navigator, (j7.y_2) obj);
            case 2:
                return AppNavKt.openVideo(this.navigator, (VideoItem) obj);
            case 3:
                return AppNavKt.searchFor(this.navigator, (String) obj);
            case 4:
                return AppNavKt.openChannel(this.navigator, (String) obj);
            default:
                return AppNavKt.routeNavOptions(this.navigator, (j7.e0_2) obj);
        }
    }
}
