/*
 * Calls a VideoScreenKt pill content lambda with the held action plus the scope, composer and
 * changed arguments of the three-argument call a: DownloadPill's for id 0, PopOutPill's otherwise.
 */
package com.garvovio.app.ui;

import xb.q_2;

public final class VideoContentRenderer implements q_2 {
    public final int id;
    public final xb.a_2 action;

    /**
     * Unlike the sibling classes, the id comes first here and the action second.
     */
    public VideoContentRenderer(int n, xb.a_2 action) {
        this.id = n;
        this.action = action;
    }

    @Override
    public final Object a(Object scope, Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return VideoScreenKt.DownloadPill$lambda$5$lambda$3(this.action, (z.d_2)scope, (z0.l_2)composer, (Integer)changed);
            default:
                return VideoScreenKt.PopOutPill$lambda$17$lambda$9(this.action, (z.d_2)scope, (z0.l_2)composer, (Integer)changed);
        }
    }
}
