/*
 * Runs one of three no-argument filterPills handlers in DownloadsScreenKt against the state held
 * here: id 0 calls the outer lambda$18, id 1 calls lambda$15 and every other id calls lambda$14.
 */
package com.garvovio.app.ui;

public final class DownloadsStateAction implements xb.a_2 {
    public final int id;
    public final z0.t0 downloadState;

    public DownloadsStateAction(z0.t0 tabState, int n) {
        this.id = n;
        this.downloadState = tabState;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DownloadsScreenKt.filterPills$lambda$18(this.downloadState);
            case 1:
                return DownloadsScreenKt.filterPills$lambda$18$lambda$15(this.downloadState);
            default:
                return DownloadsScreenKt.filterPills$lambda$18$lambda$14(this.downloadState);
        }
    }
}
