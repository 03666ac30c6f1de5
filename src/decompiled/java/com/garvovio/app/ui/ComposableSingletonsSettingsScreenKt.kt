/*
 * Builds the settings lambdas: a back icon, a telemetry switch, a "Done" label, a licenses heading
 * and a column of license rows with a footer. The switch reads Prefs.telemetry on each run and
 * hands SettingSwitch a handler kept in the composer. That handler writes each new value to Prefs
 * and then to Analytics, so the stored preference and the analytics setting get the same value.
 * The Insights icon is built from three paths on first use and cached in d9.g_2.b. The license
 * column is emitted as one inline node.
 */
package com.garvovio.app.ui

import com.garvovio.app.data.Prefs
import com.garvovio.app.telemetry.Analytics

import h1.c_2

import v0.c5_2
import v0.d5_2
import v0.r4_2

import x.t_2

import xb.p_2
import xb.q_2

internal object `ComposableSingletons$SettingsScreenKt` {
    internal val `lambda$1596034610`: p_2 = c_2(1596034610, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // The back icon gets the description "Back" but no tint, so it passes 0 with flags 48
            // and mask 12.
            v0.t0.b(f8.a_2.n(), "Back", null, 0, composer, 0b110000, 12)
        }
    }, false)
    internal val `lambda$_1475041853`: q_2 = c_2(-1475041853, { scope: t_2, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else {
            // Built on first use, then cached in a static field.
            var icon = d9.g_2.b
            if (icon == null) {
                // The icon is made of three separately filled paths added to one builder, and
                // builder.b() runs only after all three y1.e_2.a calls.
                val builder = y1.e_2("Outlined.Insights", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                // black supplies all three fill objects, but each path still gets its own s1.n0_2
                // instance.
                val black = s1.q_2.b
                val fill = s1.n0_2(black)
                val path = l8.l_2(3)
                path.q(21.0f, 8.0f)
                path.k(-1.45f, 0.0f, -2.26f, 1.44f, -1.93f, 2.51f)
                path.p(-3.55f, 3.56f)
                path.k(-0.3f, -0.09f, -0.74f, -0.09f, -1.04f, 0.0f)
                path.p(-2.55f, -2.55f)
                path.j(12.27f, 10.45f, 11.46f, 9.0f, 10.0f, 9.0f)
                path.k(-1.45f, 0.0f, -2.27f, 1.44f, -1.93f, 2.52f)
                path.p(-4.56f, 4.55f)
                path.j(2.44f, 15.74f, 1.0f, 16.55f, 1.0f, 18.0f)
                path.k(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.k(1.45f, 0.0f, 2.26f, -1.44f, 1.93f, -2.51f)
                path.p(4.55f, -4.56f)
                path.k(0.3f, 0.09f, 0.74f, 0.09f, 1.04f, 0.0f)
                path.p(2.55f, 2.55f)
                path.j(12.73f, 16.55f, 13.54f, 18.0f, 15.0f, 18.0f)
                path.k(1.45f, 0.0f, 2.27f, -1.44f, 1.93f, -2.52f)
                path.p(3.56f, -3.55f)
                path.j(21.56f, 12.26f, 23.0f, 11.45f, 23.0f, 10.0f)
                path.j(23.0f, 8.9f, 22.1f, 8.0f, 21.0f, 8.0f)
                path.i()
                y1.e_2.a(builder, path.a, fill)
                // The second and third paths each start with q and take seven p steps before i(),
                // the third with smaller offsets than the second.
                val sparkleFill = s1.n0_2(black)
                val sparkle = l8.l_2(3)
                sparkle.q(15.0f, 9.0f)
                sparkle.p(0.94f, -2.07f)
                sparkle.p(2.06f, -0.93f)
                sparkle.p(-2.06f, -0.93f)
                sparkle.p(-0.94f, -2.07f)
                sparkle.p(-0.92f, 2.07f)
                sparkle.p(-2.08f, 0.93f)
                sparkle.p(2.08f, 0.93f)
                sparkle.i()
                y1.e_2.a(builder, sparkle.a, sparkleFill)
                val smallSparkleFill = s1.n0_2(black)
                val smallSparkle = l8.l_2(3)
                smallSparkle.q(3.5f, 11.0f)
                smallSparkle.p(0.5f, -2.0f)
                smallSparkle.p(2.0f, -0.5f)
                smallSparkle.p(-2.0f, -0.5f)
                smallSparkle.p(-0.5f, -2.0f)
                smallSparkle.p(-0.5f, 2.0f)
                smallSparkle.p(-2.0f, 0.5f)
                smallSparkle.p(2.0f, 0.5f)
                smallSparkle.i()
                y1.e_2.a(builder, smallSparkle.a, smallSparkleFill)
                icon = builder.b()
                d9.g_2.b = icon
            }
            // Prefs.telemetry is read on every run, so the switch shows whatever Prefs holds at
            // that moment, and the handler below does not capture this value.
            val telemetry = Prefs.telemetry
            // The change handler is remembered in the composition so it is created only once.
            var onTelemetryChange = composer.K()
            // A new handler is built only when composer.K() returns z0.k_2.a. Any other value is
            // reused as the handler through the cast in the SettingSwitch call.
            if (onTelemetryChange === z0.k_2.a) {
                // The handler captures nothing from this composition, so one stored instance stays
                // valid for every later run.
                onTelemetryChange = { enabled: Boolean ->
                    Prefs.telemetry = enabled
                    Analytics.setEnabled(enabled)
                }
                composer.g0(onTelemetryChange)
            }
            // The cast to (Boolean) -> Unit relies on the composer slot holding the handler built
            // above.
            SettingSwitch(icon, "Share anonymous reports", "Crash reports and usage stats help fix problems fast. No account, no personal data.", telemetry, onTelemetryChange as (Boolean) -> Unit, composer, 25008)
        }
    }, false)
    internal val `lambda$1047364276`: q_2 = c_2(1047364276, { scope: x.s0, composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 0x11) != 16)) { composer.Q() } else {
            // The "Done" label is tinted brand with mask 262138, which is 4 below the 262142 of
            // untinted labels.
            r4_2.b("Done", null, brand, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262138)
        }
    }, false)
    internal val `lambda$593873083`: p_2 = c_2(593873083, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            r4_2.b("Open-source licenses", null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0b0110, 0, 262142)
        }
    }, false)
    internal val `lambda$74580796`: p_2 = c_2(74580796, { composer: z0.l_2, changed: Int ->
        composer as z0.p_2
        if (!composer.N(changed and 1, (changed and 3) != 2)) { composer.Q() } else {
            // Column node emitted inline: measure policy, composition locals and modifier are set on the node.
            val measurePolicy = x.q_2.a(x.i.g(10.0f), l1.c_2.C, composer, 6)
            val compoundKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = l1.a_2.c(l1.p_2.b, composer)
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
            // The hash step runs only when composer.S is true or K() no longer equals
            // compoundKeyHash, so a node whose hash is unchanged skips it.
            if (composer.S || composer.K() != compoundKeyHash) {
                o.c_2.t(compoundKeyHash, composer, compoundKeyHash, setCompoundHash)
            }
            z0.b_2.w(materialized, k2.i.c, composer)
            // Each License call passes a name, a license identifier and a URL with flags
            // 0b110110110 (438), and the rows are emitted in call order.
            License("NewPipe Extractor", "GPL-3.0", "https://github.com/TeamNewPipe/NewPipeExtractor", composer, 0b110110110)
            License("AndroidX Media3 (ExoPlayer)", "Apache-2.0", "https://github.com/androidx/media", composer, 0b110110110)
            License("OkHttp", "Apache-2.0", "https://github.com/square/okhttp", composer, 0b110110110)
            License("Coil", "Apache-2.0", "https://github.com/coil-kt/coil", composer, 0b110110110)
            License("Plus Jakarta Sans", "OFL-1.1", "https://github.com/tokotype/PlusJakartaSans", composer, 0b110110110)
            // The footer passes textMid and the l member of the c5_2 read from d5_2.a, and its
            // mask 131066 is 262142 minus 4 and minus 131072, one for each of those two supplied
            // arguments.
            r4_2.b("GarvoVio's source code is available under GPL-3.0.", null, textMid, 0, null, null, 0, null, 0, 0, false, 0, 0, (composer.j(d5_2.a) as c5_2).l, composer, 0b0110, 0, 131066)
            // composer.p(true) pairs with composer.Z() above, so the License rows and the footer
            // must stay between the two calls to remain inside this node.
            composer.p(true)
        }
    }, false)
}
