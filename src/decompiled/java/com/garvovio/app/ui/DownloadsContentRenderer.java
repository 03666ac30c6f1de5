/*
 * Renders one of three filter-pill contents for the downloads screen by calling a
 * DownloadsScreenKt filterPills lambda with the held state plus the scope, composer and changed
 * arguments of the three-argument call named a.
 */
package com.garvovio.app.ui;

import xb.q_2;

public final class DownloadsContentRenderer implements q_2 {
    public final int id;
    public final z0.t0 downloadState;

    public DownloadsContentRenderer(z0.t0 tabState, int n) {
        this.id = n;
        this.downloadState = tabState;
    }

    @Override
    public final Object a(Object scope, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return DownloadsScreenKt.filterPills$lambda$18$lambda$12(this.downloadState, (z.d_2)scope, (z0.l_2)composer, (Integer)changed);
            case 1:
                return DownloadsScreenKt.filterPills$lambda$18$lambda$13(this.downloadState, (z.d_2)scope, (z0.l_2)composer, (Integer)changed);
            // Ids other than 0 and 1 reach lambda$11, so id order does not follow lambda numbers.
            default:
                return DownloadsScreenKt.filterPills$lambda$18$lambda$11(this.downloadState, (z.d_2)scope, (z0.l_2)composer, (Integer)changed);
        }
    }
}
