/*
 * Stores five composable lambdas: three icons and two scoped content blocks. The Search and
 * Dismiss icons come from getter calls. The Settings icon is drawn from four path groups on first
 * use and cached in yc.d_2.b. Both scoped lambdas take a z.d_2 scope they never read, and they
 * gate their single call on the 0x11 mask of changed instead of the 3 mask the parameterless ones
 * use.
 */
package com.garvovio.app.ui

import h1.c_2

import xb.p_2
import xb.q_2

internal object `ComposableSingletons$HomeScreenKt` {
    internal val `lambda$_326964858`: p_2 = c_2(-326964858, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Search is tinted textHi with flags 0b110000 (48) and mask 4, while similar tinted
            // icons in the downloads and mini-player lambdas pass 3120 as flags.
            v0.t0.b(jb.y_2.p(), "Search", null, textHi, composer, 0b110000, 4)
        }
    }, false)
    internal val `lambda$_1357536003`: p_2 = c_2(-1357536003, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Built on first use, then cached in a static field.
            var icon = yc.d_2.b
            if (icon == null) {
                // The arguments match the other outlined icons: four 24.0f sizes, 0L, 0, false in
                // the eighth slot and a trailing 96.
                val builder = y1.e_2("Outlined.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = s1.n0_2(s1.q_2.b)
                // The path holds four groups, each starting with path.q and ending with path.i(),
                // at (19.43, 12.98), (17.45, 11.27), (12, 8) and (12, 14).
                val path = l8.l_2(3)
                path.q(19.43f, 12.98f)
                path.k(0.04f, -0.32f, 0.07f, -0.64f, 0.07f, -0.98f)
                path.k(0.0f, -0.34f, -0.03f, -0.66f, -0.07f, -0.98f)
                path.p(2.11f, -1.65f)
                path.k(0.19f, -0.15f, 0.24f, -0.42f, 0.12f, -0.64f)
                path.p(-2.0f, -3.46f)
                path.k(-0.09f, -0.16f, -0.26f, -0.25f, -0.44f, -0.25f)
                path.k(-0.06f, 0.0f, -0.12f, 0.01f, -0.17f, 0.03f)
                path.p(-2.49f, 1.0f)
                path.k(-0.52f, -0.4f, -1.08f, -0.73f, -1.69f, -0.98f)
                path.p(-0.38f, -2.65f)
                path.j(14.46f, 2.18f, 14.25f, 2.0f, 14.0f, 2.0f)
                path.n(-4.0f)
                path.k(-0.25f, 0.0f, -0.46f, 0.18f, -0.49f, 0.42f)
                path.p(-0.38f, 2.65f)
                path.k(-0.61f, 0.25f, -1.17f, 0.59f, -1.69f, 0.98f)
                path.p(-2.49f, -1.0f)
                path.k(-0.06f, -0.02f, -0.12f, -0.03f, -0.18f, -0.03f)
                path.k(-0.17f, 0.0f, -0.34f, 0.09f, -0.43f, 0.25f)
                path.p(-2.0f, 3.46f)
                path.k(-0.13f, 0.22f, -0.07f, 0.49f, 0.12f, 0.64f)
                path.p(2.11f, 1.65f)
                path.k(-0.04f, 0.32f, -0.07f, 0.65f, -0.07f, 0.98f)
                path.k(0.0f, 0.33f, 0.03f, 0.66f, 0.07f, 0.98f)
                path.p(-2.11f, 1.65f)
                path.k(-0.19f, 0.15f, -0.24f, 0.42f, -0.12f, 0.64f)
                path.p(2.0f, 3.46f)
                path.k(0.09f, 0.16f, 0.26f, 0.25f, 0.44f, 0.25f)
                path.k(0.06f, 0.0f, 0.12f, -0.01f, 0.17f, -0.03f)
                path.p(2.49f, -1.0f)
                path.k(0.52f, 0.4f, 1.08f, 0.73f, 1.69f, 0.98f)
                path.p(0.38f, 2.65f)
                path.k(0.03f, 0.24f, 0.24f, 0.42f, 0.49f, 0.42f)
                path.n(4.0f)
                path.k(0.25f, 0.0f, 0.46f, -0.18f, 0.49f, -0.42f)
                path.p(0.38f, -2.65f)
                path.k(0.61f, -0.25f, 1.17f, -0.59f, 1.69f, -0.98f)
                path.p(2.49f, 1.0f)
                path.k(0.06f, 0.02f, 0.12f, 0.03f, 0.18f, 0.03f)
                path.k(0.17f, 0.0f, 0.34f, -0.09f, 0.43f, -0.25f)
                path.p(2.0f, -3.46f)
                path.k(0.12f, -0.22f, 0.07f, -0.49f, -0.12f, -0.64f)
                path.p(-2.11f, -1.65f)
                path.i()
                // This second group is built mostly from path.p steps, with a few path.k calls and
                // one path.s call between them.
                path.q(17.45f, 11.27f)
                path.k(0.04f, 0.31f, 0.05f, 0.52f, 0.05f, 0.73f)
                path.k(0.0f, 0.21f, -0.02f, 0.43f, -0.05f, 0.73f)
                path.p(-0.14f, 1.13f)
                path.p(0.89f, 0.7f)
                path.p(1.08f, 0.84f)
                path.p(-0.7f, 1.21f)
                path.p(-1.27f, -0.51f)
                path.p(-1.04f, -0.42f)
                path.p(-0.9f, 0.68f)
                path.k(-0.43f, 0.32f, -0.84f, 0.56f, -1.25f, 0.73f)
                path.p(-1.06f, 0.43f)
                path.p(-0.16f, 1.13f)
                path.p(-0.2f, 1.35f)
                path.n(-1.4f)
                path.p(-0.19f, -1.35f)
                path.p(-0.16f, -1.13f)
                path.p(-1.06f, -0.43f)
                path.k(-0.43f, -0.18f, -0.83f, -0.41f, -1.23f, -0.71f)
                path.p(-0.91f, -0.7f)
                path.p(-1.06f, 0.43f)
                path.p(-1.27f, 0.51f)
                path.p(-0.7f, -1.21f)
                path.p(1.08f, -0.84f)
                path.p(0.89f, -0.7f)
                path.p(-0.14f, -1.13f)
                path.k(-0.03f, -0.31f, -0.05f, -0.54f, -0.05f, -0.74f)
                path.s(0.02f, -0.43f, 0.05f, -0.73f)
                path.p(0.14f, -1.13f)
                path.p(-0.89f, -0.7f)
                path.p(-1.08f, -0.84f)
                path.p(0.7f, -1.21f)
                path.p(1.27f, 0.51f)
                path.p(1.04f, 0.42f)
                path.p(0.9f, -0.68f)
                path.k(0.43f, -0.32f, 0.84f, -0.56f, 1.25f, -0.73f)
                path.p(1.06f, -0.43f)
                path.p(0.16f, -1.13f)
                path.p(0.2f, -1.35f)
                path.n(1.39f)
                path.p(0.19f, 1.35f)
                path.p(0.16f, 1.13f)
                path.p(1.06f, 0.43f)
                path.k(0.43f, 0.18f, 0.83f, 0.41f, 1.23f, 0.71f)
                path.p(0.91f, 0.7f)
                path.p(1.06f, -0.43f)
                path.p(1.27f, -0.51f)
                path.p(0.7f, 1.21f)
                path.p(-1.07f, 0.85f)
                path.p(-0.89f, 0.7f)
                path.p(0.14f, 1.13f)
                path.i()
                // The third and fourth groups both start at x = 12, and each uses one path.k
                // followed by three path.s calls before closing.
                path.q(12.0f, 8.0f)
                path.k(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                path.s(1.79f, 4.0f, 4.0f, 4.0f)
                path.s(4.0f, -1.79f, 4.0f, -4.0f)
                path.s(-1.79f, -4.0f, -4.0f, -4.0f)
                path.i()
                path.q(12.0f, 14.0f)
                path.k(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                path.s(0.9f, -2.0f, 2.0f, -2.0f)
                path.s(2.0f, 0.9f, 2.0f, 2.0f)
                path.s(-0.9f, 2.0f, -2.0f, 2.0f)
                path.i()
                y1.e_2.a(builder, path.a, fill)
                icon = builder.b()
                // After this store, no later run executes the four groups above, because yc.d_2.b
                // is no longer null.
                yc.d_2.b = icon
            }
            // Unlike the bare icons, this call names the icon "Settings" and tints it textHi, with
            // flags 48 and mask 4.
            v0.t0.b(icon, "Settings", null, textHi, composer, 0b110000, 4)
        }
    }, false)
    /**
     * Worked example for the 0x11 check: changed = 16 gives 16 and N gets false, while changed =
     * 17 gives 17 and the banner is drawn.
     */
    internal val `lambda$_1383546360`: q_2 = c_2(-1383546360, { scope: z.d_2, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else { AnnouncementBanner(composer, 0) }
    }, false)
    internal val `lambda$1827874957`: q_2 = c_2(1827874957, { scope: z.d_2, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        // Spinner gets null as its first argument and 1 as its last, the same call the search
        // lambdas make.
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else { Spinner(null, composer, 0, 1) }
    }, false)
    internal val `lambda$_1509612726`: p_2 = c_2(-1509612726, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Dismiss reuses the yc.l_2.r() icon, tinted textMid, with flags 48 and mask 4.
            v0.t0.b(yc.l_2.r(), "Dismiss", null, textMid, composer, 0b110000, 4)
        }
    }, false)
}
