/*
 * Returns a value chosen by the integer selector fixed at construction: invoke switches on it and
 * gives back a newly constructed object, a value fetched through another call, a static field, or
 * null. A branch whose first statement only reads a static field does that read for its class
 * initialisation, then returns null or a second field. A branch that calls a constructor yields a
 * new instance on every invoke. Selectors outside 0 to 28 return true.
 */
package com.garvovio.app.data

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.v0_2

import com.garvovio.app.telemetry.Telemetry

import e.e_2

import ec.k_2

import f0.u_2

import h3.j_2

import hc.k0_2

import i1.i

import j7.m_2

import java.util.Arrays
import java.util.ServiceConfigurationError

import k1.d_2

import m0.g_2

import q0.e0_2
import q0.z0_2

import qc.p_2
import qc.q_2

import r.i1_2
import r.x0_2
import r.z_2

import yc.l_2

/**
 * Factory picked by [selector]: each value yields one default value or instance.
 * Branches that only read a static field do so for its class initialisation.
 */
class ServiceProvider(@JvmField val selector: Int) : xb.a_2 {
    override fun invoke(): Any? =
        when (selector) {
            0 -> Demo.demoDownloads()
            1 -> Telemetry.getPendingFile()
            2 -> Telemetry.loadInstallId()
            3 -> d9.c_2.a
            4 -> { e_2.a; null }
            5 -> { u_2.a; null }
            6 -> j_2(0L)
            7 -> j_2(0L)
            8 -> { val client = q_2(p_2()); g9.b_2(client) }
            // The bound 2147418112 gives 0 to 2147418111, and adding 65536 gives 65536 to
            // 2147483647, which is exactly Int.MAX_VALUE, so the sum cannot overflow.
            9 -> { val random = ac.e_2.q; random.a().nextInt(2147418112) + 65536 }
            10 -> i1.e_2(LinkedHashMap())
            11 -> { i.a; null }
            12 -> { k1.c_2.a; null }
            13 -> { d_2.a; null }
            14 -> {
                // Service lookup with the single known implementation.
                val iterator = try {
                    // Any throwable raised while building the list is rethrown as
                    // ServiceConfigurationError, with the original kept as its cause.
                    Arrays.asList(g9.c_2()).iterator()
                } catch (cause: Throwable) {
                    throw ServiceConfigurationError(cause.message, cause)
                }
                l_2.C(k_2.M(k_2.K(iterator)))
            }
            15 -> {
                // Service lookup with no implementations.
                val iterator = try {
                    // Spreading the empty array gives an empty list, so the iterator passed on
                    // below has no elements.
                    Arrays.asList(*arrayOf<l9.c_2>()).iterator()
                } catch (cause: Throwable) {
                    throw ServiceConfigurationError(cause.message, cause)
                }
                l_2.C(k_2.M(k_2.K(iterator)))
            }
            16 -> { g_2.a; null }
            17 -> v0_2()
            18 -> {
                val builder = d9.p_2(4)
                val factory = m_2(7)
                // The factory is registered under the m7.b_2 class key before e() runs, and the
                // result of e() is what this branch returns.
                builder.b(m7.b_2::class, factory)
                builder.e()
            }
            19 -> Handler(Looper.getMainLooper())
            20 -> {
                val observer = j1.v_2(m_2(15))
                observer.e()
                observer
            }
            // error throws IllegalStateException, so this selector never returns a value.
            21 -> error("CompositionLocal LocalLifecycleOwner not present")
            22 -> { k0_2.a; oc.d_2.s }
            23 -> { e0_2.a; null }
            24 -> z0_2.b
            25 -> { androidx.compose.foundation.c_2.a; z_2.a }
            26 -> x0_2()
            27 -> i1_2(0)
            28 -> { s4.a_2.a; null }
            else -> { t.u_2.a; true }
        }
}
