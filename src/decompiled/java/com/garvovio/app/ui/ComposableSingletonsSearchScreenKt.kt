/*
 * Holds three lambdas: a clear icon tinted textMid, a "Clear all" label tinted brand inside an
 * x.s0 scope, and a Spinner inside a z.d_2 scope. The scoped two ignore their scope and use the
 * 0x11 check on changed.
 */
package com.garvovio.app.ui

import h1.c_2

import v0.r4_2

import xb.p_2
import xb.q_2

internal object `ComposableSingletons$SearchScreenKt` {
    internal val `lambda$_1944346045`: p_2 = c_2(-1944346045, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            v0.t0.b(yc.l_2.r(), "Clear", null, textMid, composer, 3120, 4)
        }
    }, false)
    internal val `lambda$518012498`: q_2 = c_2(518012498, { scope: x.s0, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else {
            // Passing brand in the third slot goes with flags 0b0110000110 (390) and mask 262138,
            // which is 4 less than the 262142 of labels that pass 0 there.
            r4_2.b("Clear all", null, brand, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110000110, 0, 262138)
        }
    }, false)
    internal val `lambda$_736441349`: q_2 = c_2(-736441349, { scope: z.d_2, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else { Spinner(null, composer, 0, 1) }
    }, false)
}
