/*
 * Keeps five parameterless composable lambdas. Two render the fixed labels "Download" and "Share"
 * through r4_2.b, two pass an icon with no description to v0.t0.b, and one passes surface3 to
 * s_2.a.a. Each body first calls composer.N with the low bit of changed and with whether (changed
 * and 3) differs from 2, and it calls composer.Q instead of drawing when N returns false.
 */
package com.garvovio.app.ui

import h1.c_2

import v0.r4_2
import v0.s_2

import xb.p_2

internal object `ComposableSingletons$CommonKt` {
    internal val `lambda$840627802`: p_2 = c_2(840627802, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        // Worked example: changed = 2 gives (2 and 3) = 2, so N gets false as its second argument,
        // while changed = 0 or 1 makes it true.
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Download", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$_1270961123`: p_2 = c_2(-1270961123, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            v0.t0.b(android.support.v4.media.session.b_2.k(), null, null, 0, composer, 0b110000, 12)
        }
    }, false)
    internal val `lambda$991609809`: p_2 = c_2(991609809, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Share", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$_1020783404`: p_2 = c_2(-1020783404, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Like the icon above, this passes null and 0 in the description and fourth slots,
            // with flags 0b110000 (48) and mask 12.
            v0.t0.b(yc.l_2.s(), null, null, 0, composer, 0b110000, 12)
        }
    }, false)
    internal val `lambda$_462686476`: p_2 = c_2(-462686476, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            s_2.a.a(null, 0.0f, 0.0f, null, surface3, composer, 0b110000000000000000, 15)
        }
    }, false)
}
