/*
 * Binds one z0.u0_2 to a zero-argument invoke that hands it to one of fifteen screen functions
 * picked by mode. Every branch receives that same captured object and nothing else.
 */
package com.garvovio.app.ui;

public final class NavigationThunk implements xb.a_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final z0.u0_2 scope;

    public NavigationThunk(int mode, z0.u0_2 scope) {
        this.mode = mode;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Show and hide functions sit on adjacent modes: 1 and 2, 3 and 4, 5 and 6, 7 and 8, 9 and
        // 10, 12 and 13. Modes 0 and 11 reach toggle functions, and any value above 13 or below 0
        // reaches toggleDescription.
        switch (this.mode) {
            case 0:
                return AppNavKt.toggleNavState(this.scope);
            case 1:
                return CommonKt.showMenu(this.scope);
            case 2:
                return CommonKt.hideMenu(this.scope);
            case 3:
                return CommonKt.showDetails(this.scope);
            case 4:
                return CommonKt.hideDetails(this.scope);
            case 5:
                return DownloadsScreenKt.showDeleteDialog(this.scope);
            case 6:
                return DownloadsScreenKt.hideDeleteDialog(this.scope);
            case 7:
                return SettingsScreenKt.showQualityDialog(this.scope);
            case 8:
                return SettingsScreenKt.hideQualityDialog(this.scope);
            case 9:
                return SettingsScreenKt.showThemeDialog(this.scope);
            case 10:
                return SettingsScreenKt.hideThemeDialog(this.scope);
            case 11:
                return SettingsScreenKt.toggleAdvanced(this.scope);
            case 12:
                return VideoScreenKt.showQualitySheet(this.scope);
            case 13:
                return VideoScreenKt.hideQualitySheet(this.scope);
            default:
                return VideoScreenKt.toggleDescription(this.scope);
        }
    }
}
