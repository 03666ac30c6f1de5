/*
 * Provides two icon lambdas. The first picks its icon each time it runs from
 * PlayerHolder.isPlaying(): a pause icon built on first use and kept in g4_2.b when playing,
 * otherwise the icon from h7.y_2.k(). The second shows the yc.l_2.r() icon described as "Close"
 * and tinted textMid. Both run under the same changed check through composer.N and composer.Q.
 */
package com.garvovio.app.ui

import com.google.android.gms.internal.measurement.g4_2
import com.garvovio.app.player.PlayerHolder

import h1.c_2

import xb.p_2

internal object `ComposableSingletons$MiniPlayerKt` {
    internal val `lambda$756495922`: p_2 = c_2(756495922, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // The branch reads isPlaying() at the moment the body runs, and the result decides the
            // icon for this run only.
            var icon: y1.f_2?
            if (PlayerHolder.isPlaying()) {
                // Built on first use, then cached in a static field.
                icon = g4_2.b
                if (icon == null) {
                    val builder = y1.e_2("Filled.Pause", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = s1.n0_2(s1.q_2.b)
                    val path = l8.l_2(3)
                    path.q(6.0f, 19.0f)
                    path.n(4.0f)
                    path.o(10.0f, 5.0f)
                    path.o(6.0f, 5.0f)
                    path.w(14.0f)
                    path.i()
                    path.q(14.0f, 5.0f)
                    path.w(14.0f)
                    path.n(4.0f)
                    path.o(18.0f, 5.0f)
                    path.n(-4.0f)
                    path.i()
                    y1.e_2.a(builder, path.a, fill)
                    icon = builder.b()
                    g4_2.b = icon
                }
            } else {
                // h7.y_2.k() is also the icon the shorts lambda labels "Play".
                icon = h7.y_2.k()
            }
            // Both branches share the description "Play or pause" and the textHi tint, so only the
            // icon shape shows the state.
            v0.t0.b(icon, "Play or pause", null, textHi, composer, 3120, 4)
        }
    }, false)
    internal val `lambda$_1789028631`: p_2 = c_2(-1789028631, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            v0.t0.b(yc.l_2.r(), "Close", null, textMid, composer, 3120, 4)
        }
    }, false)
}
