/*
 * Holds one scoped lambda that always emits a box holding a play icon. The box's modifier is sized
 * 76.0f and given a shape and colors, and the 48.0f icon from h7.y_2.k() sits inside it, tinted
 * s1.q_2.c. Unlike the other lambdas it has no skip check on changed, so every call rebuilds the
 * modifiers and runs the node setup.
 */
package com.garvovio.app.ui

import h1.c_2

import l1.p_2

import xb.q_2

internal object `ComposableSingletons$ShortsScreenKt` {
    internal val `lambda$_1428998503`: q_2 = c_2(-1428998503, { scope: o.y_2, composer: z0.l_2, changed: Int ->
        val modifier = p_2.b
        val background = androidx.compose.foundation.a_2.b(
            android.support.v4.media.session.b_2.g(androidx.compose.foundation.layout.c_2.i(modifier, 76.0f), e0.e_2.a),
            s1.h0_2.c(1711276032), s1.h0_2.a)
        // x.m_2.d receives l1.c_2.u and false, and the node setup below receives the resulting
        // policy.
        val measurePolicy = x.m_2.d(l1.c_2.u, false)
        composer as z0.p_2
        // Box node emitted inline, holding the play icon on a translucent backdrop.
        val compoundKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = l1.a_2.c(background, composer)
        val nodeFactory = k2.i.b
        composer.Z()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.j0()
        }
        z0.b_2.w(measurePolicy, k2.i.e, composer)
        z0.b_2.w(localMap, k2.i.d, composer)
        val setCompoundHash = k2.i.f
        // As in the licenses column, the hash step is skipped when composer.S is false and K()
        // already matches compoundKeyHash.
        if (composer.S || composer.K() != compoundKeyHash) {
            o.c_2.t(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
        }
        z0.b_2.w(materialized, k2.i.c, composer)
        v0.t0.b(h7.y_2.k(), "Play", androidx.compose.foundation.layout.c_2.i(modifier, 48.0f), s1.q_2.c, composer, 3504, 0)
        composer.p(true)
    }, false)
}
