/*
 * Shares one captured z0.u0_2 among three SettingsScreenKt functions. invoke passes it first,
 * followed by the call arguments, to generalSection for mode 0, playbackSection for 1 and
 * storageSection for any other value.
 */
package com.garvovio.app.ui;

import x.t_2;

import xb.q_2;

public final class SettingsContentLambda implements q_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final z0.u0_2 scope;

    /**
     * The mode precedes the scope here, the reverse of the target-then-mode order used by most
     * constructors in this package.
     */
    public SettingsContentLambda(int mode, z0.u0_2 scope) {
        this.mode = mode;
        this.scope = scope;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                return SettingsScreenKt.generalSection(this.scope, (t_2) obj, (z0.l_2) obj2, (Integer) obj3);
            case 1:
                return SettingsScreenKt.playbackSection(this.scope, (t_2) obj, (z0.l_2) obj2, (Integer) obj3);
            default:
                return SettingsScreenKt.storageSection(this.scope, (t_2) obj, (z0.l_2) obj2, (Integer) obj3);
        }
    }
}
