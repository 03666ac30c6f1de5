/*
 * Passes a held action and flags, with the composer and changed value, to IntroOverlayHost's
 * lambda for id 0 or directly to SettingsScreen for any other id.
 */
package com.garvovio.app.ui;

import xb.p_2;

public final class ThemeRenderer implements p_2 {
    public final int id;
    public final int flags;
    public final xb.a_2 action;

    /**
     * Arguments come as action, flags, id, with id last.
     */
    public ThemeRenderer(xb.a_2 action, int flags, int id) {
        this.id = id;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return IntroKt.IntroOverlayHost$lambda$12(this.action, this.flags, (z0.l_2)composer, (Integer)changed);
            default:
                return SettingsScreenKt.SettingsScreen(this.action, this.flags, (z0.l_2)composer, (Integer)changed);
        }
    }
}
