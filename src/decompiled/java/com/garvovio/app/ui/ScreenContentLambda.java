/*
 * Stores four untyped slots and an int. A two-argument invoke casts the slots to the parameters of
 * one of five functions: a settings row, or four library calls that return ib.l_2.a afterwards.
 * Which object sits in which slot depends on the constructor, so each constructor must fill the
 * slots in the order its mode's branch reads them.
 */
package com.garvovio.app.ui;

import h1.c_2;

import l1.s_2;

import l3.t_2;

import v0.b5_2;
import v0.c5_2;
import v0.h3_2;

import xb.p_2;

public final class ScreenContentLambda implements p_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * Fixes mode 4, the default branch, whose casts read l3.z_2, c_2, b5_2, c_2 in the same order
     * as these parameters.
     */
    public ScreenContentLambda(l3.z_2 first, c_2 second, b5_2 third, c_2 fourth, int flags) {
        this.mode = 4;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return SettingsScreenKt.settingsRow((y1.f_2) this.first, (String) this.second, (String) this.third, (xb.a_2) this.fourth, this.flags, (z0.l_2) obj, (Integer) obj2);
            case 1:
                {
                    c_2 content = (c_2) this.first;
                    m0.b_2 scope = (m0.b_2) this.second;
                    // Here z0.b_2.z is applied to flags before the lowest bit is set, whereas
                    // modes 2 to 4 set the bit first and pass flags | 1. The third and fourth
                    // slots go through uncast.
                    int changed = z0.b_2.z(this.flags) | 1;
                    content.e(scope, this.third, this.fourth, (z0.l_2) obj, changed);
                    return ib.l_2.a;
                }
            case 2:
                v0.i.d((xb.a_2) this.fourth, (s_2) this.first, (t_2) this.second, (c_2) this.third, (z0.l_2) obj, z0.b_2.z(this.flags | 1));
                return ib.l_2.a;
            case 3:
                v0.x0_2.b((v0.a0_2) this.first, (h3_2) this.second, (c5_2) this.third, (p_2) this.fourth, (z0.l_2) obj, z0.b_2.z(this.flags | 1));
                return ib.l_2.a;
            default:
                w0.v_2.a((l3.z_2) this.first, (c_2) this.second, (b5_2) this.third, (c_2) this.fourth, (z0.l_2) obj, z0.b_2.z(this.flags | 1));
                return ib.l_2.a;
        }
    }

    public ScreenContentLambda(Object first, Object second, Object third, Object fourth, int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Fixes mode 2. The xb.a_2 arrives first but is stored in fourth, because case 2 reads it from
     * that slot.
     */
    public ScreenContentLambda(xb.a_2 fourth, s_2 first, t_2 second, c_2 third, int flags) {
        this.mode = 2;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }
}
