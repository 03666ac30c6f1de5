/*
 * Packs two unrelated callbacks into one function object chosen by kind, with six untyped slots
 * cast on every invoke. Kind 0 forwards the slots and the picked value to onQualityPicked. Any
 * other kind places each placeable through m_2.b. Because the slots are Any?, a wrong slot order
 * surfaces as a cast exception only when the callback is invoked, not when it is built.
 */
package com.garvovio.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.garvovio.app.data.VideoItem
import i2.a1_2
import i2.o0_2
import i2.r0
import i2.t_2
import i2.z0_2
import j7.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.s_2
import v0.y3_2
import x.m_2
import x.o_2

/**
 * Shared one-argument callback: [kind] 0 forwards the picked value to [onQualityPicked];
 * any other kind places each placeable with its measurable.
 */
class VideoScreenCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // arg may be null, but any non-Int argument throws at its cast.
            0 -> return onQualityPicked(
                first as Context,
                second as VideoItem,
                third as CoroutineScope,
                fourth as MutableState<Any?>,
                fifth as y3_2,
                sixth as a0_2,
                arg as Int?,
            )
            else -> {
                val placeables = first as Array<a1_2?>
                val measurables = second as List<*>
                val measureScope: t_2 = third as r0
                val width = fourth as s_2
                val height = fifth as s_2
                val policy = sixth as o_2
                val placementScope = arg as z0_2
                var index = 0
                // index pairs each placeable with the measurable at the same position, so
                // measurables needs at least as many entries as placeables. A null placeable fails
                // the cast below.
                for (placeable in placeables) {
                    m_2.b(
                        placementScope,
                        placeable as a1_2,
                        measurables[index] as o0_2,
                        measureScope.layoutDirection,
                        width.q,
                        height.q,
                        policy.a,
                    )
                    index++
                }
                // The layout branch produces no value, so Unit satisfies the Any? return type.
                return Unit
            }
        }
    }
}
