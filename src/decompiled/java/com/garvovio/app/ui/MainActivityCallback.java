/*
 * Forwards the Boolean result it receives to MainActivity.onNotificationPermissionResult.
 */
package com.garvovio.app.ui;

public final class MainActivityCallback
implements g.b_2 {
    public void a(Object result) {
        MainActivity.onNotificationPermissionResult((Boolean)result);
    }
}
