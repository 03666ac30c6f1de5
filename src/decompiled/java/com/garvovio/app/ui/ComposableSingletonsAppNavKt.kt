/*
 * Holds two composable lambdas, each made once through c_2 with a fixed key that the field name
 * repeats (a leading underscore stands for a minus sign), so every reader of a field gets the same
 * object.
 */
package com.garvovio.app.ui

import h1.c_2

import j7.j_2

import o.k_2

import v0.g4_2
import v0.q3_2

import xb.q_2
import xb.r_2

internal object `ComposableSingletons$AppNavKt` {
    internal val `lambda$1617983893`: q_2 = c_2(1617983893, { surface: q3_2, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        var dirty = changed
        // Worked example: with changed = 0 and composer.f(surface) false, dirty becomes 2, and (2
        // and 19) = 2 differs from 18, so the body runs; with changed = 18 the check above is
        // skipped, and (18 and 19) = 18 passes false to N.
        if ((changed and 6) == 0) { val sd = if (composer.f(surface)) 4 else 2; dirty = dirty or sd }
        if (!composer.N(dirty and 1, (dirty and 19) != 18)) { composer.Q() } else {
            g4_2.c(surface, null, null, surface3, textHi, brand, 0, 0, composer, dirty and 14, 398)
        }
    }, false)

    /**
     * ShortsScreen is called on every run because no check on changed guards this body, and
     * navigation and backStack are never read.
     */
    internal val `lambda$_1163461833`: r_2 = c_2(-1163461833, { navigation: k_2, backStack: j_2, composer: z0.l_2, changed: Int ->
        ShortsScreen(null, composer, 0, 1)
    }, false)
}
