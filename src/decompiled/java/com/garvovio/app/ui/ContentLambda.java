/*
 * Wraps three two-argument calls that each take a captured l1.s_2 and an int. One forwards to
 * shortsSkeleton, and the other two call library functions and then return ib.l_2.a.
 */
package com.garvovio.app.ui;

import l1.s_2;

import xb.p_2;

public final class ContentLambda implements p_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final s_2 state;
    public final int flags;

    /**
     * This constructor always selects mode 1 and keeps only state and flags; the changed argument
     * is not stored.
     */
    public ContentLambda(s_2 state, int changed, int flags) {
        this.mode = 1;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ShortsScreenKt.shortsSkeleton(this.state, this.flags, (z0.l_2) obj, (Integer) obj2);
            case 1:
                f0.f_2.b(this.state, z0.b_2.z(1), (z0.l_2) obj, this.flags);
                return ib.l_2.a;
            default:
                x.m_2.a(this.state, (z0.l_2) obj, z0.b_2.z(this.flags | 1));
                return ib.l_2.a;
        }
    }

    /**
     * The byte parameter is never read. It only gives this constructor a signature distinct from
     * the other one, whose remaining parameter types are identical.
     */
    public ContentLambda(s_2 state, int flags, int mode, byte marker) {
        this.mode = mode;
        this.state = state;
        this.flags = flags;
    }
}
