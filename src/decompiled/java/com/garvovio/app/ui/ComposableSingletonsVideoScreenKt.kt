/*
 * Holds three lambdas. The first shows a minimize icon built on first use and cached in f8.a_2.c.
 * The second is an "Up next" SectionHeader whose modifier gets 6.0f from the l call. The third
 * calls x.c_2.a with x.c_2.f applied to l1.p_2.b. The two scoped lambdas never read their z.d_2
 * scope and run under the 0x11 check on changed.
 */
package com.garvovio.app.ui

import h1.c_2

import java.util.ArrayList

import xb.p_2
import xb.q_2

import y1.n_2

internal object `ComposableSingletons$VideoScreenKt` {
    internal val `lambda$189369315`: p_2 = c_2(189369315, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Built on first use, then cached in a static field.
            var icon = f8.a_2.c
            if (icon == null) {
                val builder = y1.e_2("Outlined.KeyboardArrowDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = s1.n0_2(s1.q_2.b)
                // Here the outline is a list of node objects rather than path calls. The list is
                // sized for 32 but holds eight entries, the last being y1.j_2.c, and it goes to
                // the builder the same way path.a does elsewhere.
                val nodes = ArrayList<Any>(32)
                nodes.add(n_2(7.41f, 8.59f))
                nodes.add(y1.m_2(12.0f, 13.17f))
                nodes.add(y1.u_2(4.59f, -4.58f))
                nodes.add(y1.m_2(18.0f, 10.0f))
                nodes.add(y1.u_2(-6.0f, 6.0f))
                nodes.add(y1.u_2(-6.0f, -6.0f))
                nodes.add(y1.u_2(1.41f, -1.41f))
                nodes.add(y1.j_2.c)
                y1.e_2.a(builder, nodes, fill)
                icon = builder.b()
                f8.a_2.c = icon
            }
            // The icon is sized 30.0f, tinted s1.q_2.c and described as "Minimize", with flags
            // 0b110110000 (432) and mask 0.
            v0.t0.b(icon, "Minimize", androidx.compose.foundation.layout.c_2.i(l1.p_2.b, 30.0f), s1.q_2.c, composer, 0b110110000, 0)
        }
    }, false)
    internal val `lambda$1399974860`: q_2 = c_2(1399974860, { scope: z.d_2, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else {
            // The header passes null in its second slot, 0b0110000110 (390) as flags and 2 as its
            // last argument.
            SectionHeader("Up next", null, androidx.compose.foundation.layout.a_2.l(l1.p_2.b, 0.0f, 6.0f, 0.0f, 0.0f, 13), composer, 0b0110000110, 2)
        }
    }, false)
    internal val `lambda$_682576499`: q_2 = c_2(-682576499, { scope: z.d_2, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else {
            x.c_2.a(x.c_2.f(l1.p_2.b), composer)
        }
    }, false)
}
