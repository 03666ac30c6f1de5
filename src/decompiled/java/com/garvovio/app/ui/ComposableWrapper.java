/*
 * Holds a content lambda, an action and flags, and on a two-argument invoke passes all three with
 * the composer and changed value to a DownloadsScreenKt lambda chosen by id: 0 for the replay
 * variant, anything else for DownloadsScreen.
 */
package com.garvovio.app.ui;

import xb.p_2;

public final class ComposableWrapper implements p_2 {
    public final int id;
    public final int flags;
    public final xb.a_2 action;
    public final p_2 content;

    /**
     * Argument order is content, action, flags, id; id comes last.
     */
    public ComposableWrapper(p_2 content, xb.a_2 action, int flags, int id) {
        this.id = id;
        this.content = content;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return DownloadsScreenKt.DownloadsScreenReplay$lambda$9(this.content, this.action, this.flags, (z0.l_2)composer, (Integer)changed);
            default:
                return DownloadsScreenKt.DownloadsScreen$lambda$2(this.content, this.action, this.flags, (z0.l_2)composer, (Integer)changed);
        }
    }
}
