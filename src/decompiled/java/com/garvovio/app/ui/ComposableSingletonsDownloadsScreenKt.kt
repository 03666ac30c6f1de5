/*
 * Stores twelve composable lambdas under the same changed check through composer.N and composer.Q.
 * Five render fixed text labels through r4_2.b, and seven pass an icon to v0.t0.b. Four of those
 * icons are drawn from path calls the first time a body needs them and are kept in a static field
 * of another class, so later runs reuse the stored icon. The other three come from getter calls.
 * No lambda shares state with another except through those cached fields.
 */
package com.garvovio.app.ui

import h1.c_2

import v0.r4_2

import xb.p_2

internal object `ComposableSingletons$DownloadsScreenKt` {
    /**
     * This icon gets "More" as its description and textMid in the fourth slot, with flags 3120 and
     * mask 4, while the bare icons below pass null and 0 there with flags 48 and mask 12.
     */
    internal val `lambda$_1009482312`: p_2 = c_2(-1009482312, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            v0.t0.b(gd.g_2.j(), "More", null, textMid, composer, 3120, 4)
        }
    }, false)
    /**
     * yc.l_2.r() is the same icon source the "Dismiss", "Close" and "Clear" lambdas use elsewhere,
     * but here it gets no description.
     */
    internal val `lambda$1522272439`: p_2 = c_2(1522272439, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            v0.t0.b(yc.l_2.r(), null, null, 0, composer, 0b110000, 12)
        }
    }, false)
    /**
     * Flags 0b0110 (6) and mask 262142 are what every label in these files passes when only the
     * string and the composer are supplied.
     */
    internal val `lambda$560690721`: p_2 = c_2(560690721, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Delete", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$_1612724252`: p_2 = c_2(-1612724252, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Built on first use, then cached in a static field.
            var icon = zb.a_2.a
            if (icon == null) {
                // The name, the four 24.0f sizes, 0L, 0 and the trailing 96 match every other
                // outlined icon here, and false in the eighth slot matches all of them except the
                // AutoMirrored one below, which passes true.
                val builder = y1.e_2("Outlined.DeleteOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                // s1.n0_2 wraps s1.q_2.b as the fill, and every cached icon builds its own fill
                // object rather than sharing one.
                val fill = s1.n0_2(s1.q_2.b)
                // The calls on path form three groups, each starting with path.q and closed by
                // path.i(), and all three reach the builder together through path.a in one
                // y1.e_2.a call.
                val path = l8.l_2(3)
                path.q(6.0f, 19.0f)
                path.k(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.n(8.0f)
                path.k(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.o(18.0f, 7.0f)
                path.o(6.0f, 7.0f)
                path.w(12.0f)
                path.i()
                path.q(8.0f, 9.0f)
                path.n(8.0f)
                path.w(10.0f)
                path.o(8.0f, 19.0f)
                path.o(8.0f, 9.0f)
                path.i()
                path.q(15.5f, 4.0f)
                path.p(-1.0f, -1.0f)
                path.n(-5.0f)
                path.p(-1.0f, 1.0f)
                path.o(5.0f, 4.0f)
                path.w(2.0f)
                path.n(14.0f)
                path.o(19.0f, 4.0f)
                path.n(-3.5f)
                path.i()
                // The path must be added before builder.b(), because the stored icon is whatever
                // b() returns and it is never rebuilt while zb.a_2.a stays non-null.
                y1.e_2.a(builder, path.a, fill)
                icon = builder.b()
                // Once this field is set, later runs take the branch that skips every path call
                // above.
                zb.a_2.a = icon
            }
            v0.t0.b(icon, null, null, 0, composer, 0b110000, 12)
        }
    }, false)
    internal val `lambda$_425457994`: p_2 = c_2(-425457994, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Built on first use, then cached in a static field.
            var icon = w9.a_2.d
            if (icon == null) {
                val builder = y1.e_2("Outlined.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = s1.n0_2(s1.q_2.b)
                // Unlike the delete outline, this path is a single group closed by one path.i()
                // call.
                val path = l8.l_2(3)
                path.q(17.65f, 6.35f)
                path.j(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                path.k(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                path.s(3.57f, 8.0f, 7.99f, 8.0f)
                path.k(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                path.n(-2.08f)
                path.k(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                path.k(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                path.s(2.69f, -6.0f, 6.0f, -6.0f)
                path.k(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                path.o(13.0f, 11.0f)
                path.n(7.0f)
                path.v(4.0f)
                path.p(-2.35f, 2.35f)
                path.i()
                y1.e_2.a(builder, path.a, fill)
                icon = builder.b()
                // Later runs read w9.a_2.d and skip building the path.
                w9.a_2.d = icon
            }
            v0.t0.b(icon, null, null, 0, composer, 0b110000, 12)
        }
    }, false)
    internal val `lambda$_949271692`: p_2 = c_2(-949271692, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Cancel", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$_462537537`: p_2 = c_2(-462537537, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Built on first use, then cached in a static field.
            var icon = v4.c_2.c
            if (icon == null) {
                val builder = y1.e_2("Outlined.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = s1.n0_2(s1.q_2.b)
                // This single group starts twice with path.q, at (10, 8.64) and at (8, 5), before
                // the one closing path.i().
                val path = l8.l_2(3)
                path.q(10.0f, 8.64f)
                path.o(15.27f, 12.0f)
                path.o(10.0f, 15.36f)
                path.v(8.64f)
                path.q(8.0f, 5.0f)
                path.w(14.0f)
                path.p(11.0f, -7.0f)
                path.o(8.0f, 5.0f)
                path.i()
                y1.e_2.a(builder, path.a, fill)
                icon = builder.b()
                v4.c_2.c = icon
            }
            // Like the other icons without a description, this one passes 0 in the fourth slot
            // with mask 12.
            v0.t0.b(icon, null, null, 0, composer, 0b110000, 12)
        }
    }, false)
    internal val `lambda$825217907`: p_2 = c_2(825217907, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Open with…", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$_998205258`: p_2 = c_2(-998205258, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Built on first use, then cached in a static field.
            var icon = gd.g_2.a
            if (icon == null) {
                // true in the eighth argument appears only on this AutoMirrored icon among the
                // cached ones.
                val builder = y1.e_2("AutoMirrored.Outlined.OpenInNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                val fill = s1.n0_2(s1.q_2.b)
                // Two groups follow, starting at (19, 19) and at (14, 3), each closed by path.i().
                val path = l8.l_2(3)
                path.q(19.0f, 19.0f)
                path.m(5.0f)
                path.v(5.0f)
                path.n(7.0f)
                path.v(3.0f)
                path.m(5.0f)
                path.k(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.w(14.0f)
                path.k(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.n(14.0f)
                path.k(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.w(-7.0f)
                path.n(-2.0f)
                path.w(7.0f)
                path.i()
                path.q(14.0f, 3.0f)
                path.w(2.0f)
                path.n(3.59f)
                path.p(-9.83f, 9.83f)
                path.p(1.41f, 1.41f)
                path.o(19.0f, 6.41f)
                path.v(10.0f)
                path.n(2.0f)
                path.v(3.0f)
                path.n(-7.0f)
                path.i()
                y1.e_2.a(builder, path.a, fill)
                icon = builder.b()
                // gd.g_2 also supplies the "More" icon through j() at the top of this object, so
                // this cache field and that getter share a class.
                gd.g_2.a = icon
            }
            v0.t0.b(icon, null, null, 0, composer, 0b110000, 12)
        }
    }, false)
    internal val `lambda$1397965171`: p_2 = c_2(1397965171, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Retry", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$540476092`: p_2 = c_2(540476092, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Play", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$1578278766`: p_2 = c_2(1578278766, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // The back icon from f8.a_2.n() is tinted with the fixed s1.q_2.c rather than with a
            // theme value such as textMid, and it uses flags 3120 and mask 4.
            v0.t0.b(f8.a_2.n(), "Back", null, s1.q_2.c, composer, 3120, 4)
        }
    }, false)
}
