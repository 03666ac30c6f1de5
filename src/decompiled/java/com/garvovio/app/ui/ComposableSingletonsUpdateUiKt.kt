/*
 * Holds two text lambdas in an x.s0 scope, "Update now" and "Not now", both guarded by the 0x11
 * check on changed.
 */
package com.garvovio.app.ui

import h1.c_2

import v0.c5_2
import v0.d5_2
import v0.r4_2

import xb.q_2

internal object `ComposableSingletons$UpdateUiKt` {
    internal val `lambda$572090436`: q_2 = c_2(572090436, { scope: x.s0, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else {
            // "Update now" passes the m member of the c5_2 read from d5_2.a, which lowers its mask
            // to 131070, while "Not now" instead passes textMid in the third slot with mask
            // 262138.
            r4_2.b("Update now", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, (composer.j(d5_2.a) as c5_2).m, composer, 0b0110, 0, 131070)
        }
    }, false)
    internal val `lambda$1797407012`: q_2 = c_2(1797407012, { scope: x.s0, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else {
            r4_2.b("Not now", null, textMid, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110000110, 0, 262138)
        }
    }, false)
}
