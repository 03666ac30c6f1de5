/*
 * Adapts a two-argument invoke onto one of two appNav lambdas in AppNavKt, chosen by the id fixed
 * at construction, with the stored appState always passed first and the remaining arguments cast
 * to their expected types.
 */
package com.garvovio.app.ui;

import java.util.List;

import xb.p_2;

public final class AppNavCallback implements p_2 {
    public final int id;
    public final j7.a0_2 appState;

    public AppNavCallback(j7.a0_2 appState, int n) {
        this.id = n;
        this.appState = appState;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Id 0 expects two Strings; any other id, including negatives, expects a List and an
        // Integer.
        switch (this.id) {
            case 0:
                return AppNavKt.appNav$lambda$5$lambda$5$lambda$1(this.appState, (String)first, (String)second);
            default:
                return AppNavKt.appNav$lambda$5$lambda$5$lambda$4(this.appState, (List)first, (Integer)second);
        }
    }
}
