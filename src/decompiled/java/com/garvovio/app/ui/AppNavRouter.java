/*
 * Routes a four-argument invoke (scope, entry, composer, changed) to one of six appNav destination
 * lambdas in AppNavKt, selected by id, each receiving the shared appState first. The arguments are
 * cast without checks, so a caller must pass the types the casts expect or a ClassCastException
 * follows at invoke time.
 */
package com.garvovio.app.ui;

import xb.r_2;

public final class AppNavRouter implements r_2 {
    public final int id;
    public final j7.a0_2 appState;

    public AppNavRouter(j7.a0_2 appState, int n) {
        this.id = n;
        this.appState = appState;
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return AppNavKt.appNav$lambda$5$lambda$0(this.appState, (o.k_2)scope, (j7.j_2)entry, (z0.l_2)composer, (Integer)changed);
            case 1:
                return AppNavKt.appNav$lambda$5$lambda$1(this.appState, (o.k_2)scope, (j7.j_2)entry, (z0.l_2)composer, (Integer)changed);
            case 2:
                return AppNavKt.appNav$lambda$5$lambda$2(this.appState, (o.k_2)scope, (j7.j_2)entry, (z0.l_2)composer, (Integer)changed);
            case 3:
                return AppNavKt.appNav$lambda$5$lambda$3(this.appState, (o.k_2)scope, (j7.j_2)entry, (z0.l_2)composer, (Integer)changed);
            case 4:
                return AppNavKt.appNav$lambda$5$lambda$4(this.appState, (o.k_2)scope, (j7.j_2)entry, (z0.l_2)composer, (Integer)changed);
            // Any id other than 0 through 4, including negatives, falls through to the nested
            // lambda$5$lambda$5$lambda$3 destination.
            default:
                return AppNavKt.appNav$lambda$5$lambda$5$lambda$3(this.appState, (o.k_2)scope, (j7.j_2)entry, (z0.l_2)composer, (Integer)changed);
        }
    }
}
