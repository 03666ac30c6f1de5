/*
 * Adapts a four-argument invoke into a call to navHostEntry, casting each argument in order to
 * that function's parameter type.
 */
package com.garvovio.app.ui;

import xb.r_2;

public final class AppContentLambda implements r_2 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return ComposableSingletons$AppNavKt.navHostEntry((o.k_2) obj, (j7.j_2) obj2, (z0.l_2) obj3, (Integer) obj4);
    }
}
