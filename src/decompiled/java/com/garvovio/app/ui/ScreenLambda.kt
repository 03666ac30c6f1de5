/*
 * Runs one of five lambda bodies, selected by caseIndex, from a single function object whose five
 * captured values are read by position. invoke casts each field and the argument to the types the
 * chosen case expects, so pairing a case with the wrong captures fails with ClassCastException.
 * Cases 0 and 1 hand their captures to shortsPlayerEffect and videoScreenContent. Cases 2 to 4
 * work on the argument directly, and every other index returns whether a looked-up value was
 * non-null. The secondary constructor builds case 1, storing the state third.
 */
package com.garvovio.app.ui

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import androidx.lifecycle.q_2
import androidx.media3.exoplayer.ExoPlayer
import c5.m1_2
import f0.m2
import f0.v1_2
import k2.k0_2
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import l2.t1_2
import l2.u2_2
import o0.n_2
import org.schabi.newpipe.extractor.stream.StreamInfo
import r1.c_2
import t.q1_2

/**
 * Shared body for several single-argument lambdas. [caseIndex] selects the body;
 * the five captured values are kept in [first] to [fifth].
 */
class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    // Video screen captures: the state is stored third, ahead of the actions and the context.
    constructor(
        stream: StreamInfo,
        videoVM: VideoVM,
        actions: AppActions,
        context: Context,
        state: z0.u0_2,
    ) : this(stream, videoVM, state, actions, context, 1)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> shortsPlayerEffect(
                first as ExoPlayer,
                second as q_2,
                third as z0.u0_2,
                fourth as z0.u0_2,
                fifth as z0.u0_2,
                p1 as z0.e0_2,
            )
            // The state is read from third and the actions and context from fourth and fifth,
            // matching the order the secondary constructor stores them in.
            1 -> videoScreenContent(
                first as StreamInfo,
                second as VideoVM,
                fourth as AppActions,
                fifth as Context,
                third as z0.u0_2,
                p1 as z.o_2,
            )
            // Draws a vertical line at the start of the selection, aligned to whole pixels.
            2 -> {
                val modifier = first as o0.f_2
                val transferData = second as d5.m_2
                val contentScale = third as a3.w_2
                val contentByTransformation = fourth as f0.h1_2
                val dashedProgressBar = fifth as s1.n0_2
                val drawScope = p1 as k0_2
                drawScope.b()
                val canvasScope = drawScope.q
                val particleSize = modifier.c.h()
                // A zero value from modifier.c.h() skips all drawing, but the case still returns
                // Unit.
                if (particleSize != 0f) {
                    // The index is the upper 32 bits of the packed long in contentScale.b.
                    val index = (contentScale.b shr 32).toInt()
                    transferData.b(index)
                    val rawFrameState: m2? = contentByTransformation.d()
                    // Without a frame state the frame is an all-zero rectangle, so the line is
                    // placed at the left edge plus the inset.
                    val frame = if (rawFrameState != null) {
                        rawFrameState.a.c(index)
                    } else {
                        c_2(0f, 0f, 0f, 0f)
                    }
                    val strokeW = floor(
                        drawScope.Z(v1_2.a)
                    )
                    // The width is floored and then raised to at least 1, so thin strokes still
                    // show: 2.7 becomes 2 and 0.4 becomes 1.
                    val lineWidth = if (strokeW < 1f) 1f else strokeW
                    val inset = lineWidth / 2f
                    val left = frame.a + inset
                    val right = (
                        java.lang.Float.intBitsToFloat((canvasScope.d() shr 32).toInt()) - inset
                    ).let { if (left > it) it else left }
                        .let { if (it < inset) inset else it }
                    // Odd widths are centred on a half pixel so the stroke covers whole pixels:
                    // width 1 at 10.3 gives 10.5. Even widths round to the nearest pixel: width 2
                    // at 10.6 gives 11.
                    val x = if (lineWidth.toInt() % 2 == 1) floor(right) + 0.5f
                            else java.lang.Math.rint(right.toDouble()).toFloat()
                    // Both points share x in the upper 32 bits as raw float bits. The low 32 bits
                    // hold the frame's b value here and its d value in bottomRight.
                    val topLeft = (
                        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(frame.b).toLong() and 4294967295L)
                    )
                    val bottomRight = (
                        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(frame.d).toLong() and 4294967295L)
                    )
                    val paint = canvasScope.q.c
                    // The paint is created once, given n(1) and cached on canvasScope.t, so later
                    // draws reuse it.
                    val androidPaint: m1_2 = canvasScope.t
                        ?: s1.h0_2.g().also {
                            it.n(1)
                            canvasScope.t = it
                        }
                    var targetAndroidPaint: Paint = androidPaint.b as Paint
                    dashedProgressBar.a(particleSize, canvasScope.d(), androidPaint)
                    // Each setting on the cached paint is written only when its current value
                    // differs, so values left from another draw are overwritten.
                    if (androidPaint.d != null) {
                        androidPaint.h(null)
                    }
                    if (androidPaint.a != 3) {
                        androidPaint.f(3)
                    }
                    if (targetAndroidPaint.strokeWidth != lineWidth) {
                        androidPaint.m(lineWidth)
                    }
                    if (targetAndroidPaint.strokeMiter != 4f) {
                        targetAndroidPaint.strokeMiter = 4f
                    }
                    if (androidPaint.b() != 0) {
                        androidPaint.k(0)
                    }
                    if (androidPaint.c() != 0) {
                        androidPaint.l(0)
                    }
                    if (!targetAndroidPaint.isFilterBitmap) {
                        androidPaint.i(1)
                    }
                    paint.e(topLeft, bottomRight, androidPaint)
                }
                Unit
            }
            // Passes the entries up to the given one to the navigator and remembers where it stopped.
            3 -> {
                val navigated = first as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val entries = second as ArrayList<Any?>
                val lastIndex = third as Ref.IntRef
                val navigator = fourth as m7.f_2
                val args = fifth as Bundle
                val entry = p1 as j7.j_2
                // The flag is set on every call, even when the entry is not in the list.
                navigated.element = true
                val index = entries.indexOf(entry)
                // An entry missing from the list yields an empty sublist and leaves lastIndex
                // unchanged.
                val sublist: List<Any?> = if (index != -1) {
                    val start = lastIndex.element
                    val end = index + 1
                    // The sublist runs from lastIndex through the entry inclusive. With lastIndex
                    // 0 and the entry at 2, items 0 to 2 are passed and lastIndex becomes 3; a
                    // later entry at 4 passes items 3 to 4. Entries must arrive in list order,
                    // because an entry before lastIndex makes start exceed end, which subList
                    // rejects.
                    val part = entries.subList(start, end)
                    lastIndex.element = end
                    part
                } else {
                    emptyList()
                }
                navigator.a(entry.r, args, entry, sublist)
                Unit
            }
            4 -> {
                val displayCutout = first as a3.w_2
                val safeDrawingVertical = second as o0.b_2
                val layoutInfo = third as a3.m_2
                val safeDrawingHorizontal = fourth as e.a_2
                val finalPositionConstraints = fifth as Function1<*, *>
                val target = p1 as n_2
                // When safeDrawingVertical.a is null, the targets e, f and g are all set to null.
                val spatialBias = safeDrawingVertical.a
                target.h = displayCutout
                target.i = layoutInfo
                target.c = safeDrawingHorizontal
                target.d = finalPositionConstraints
                target.e = spatialBias?.F
                target.f = spatialBias?.G
                target.g = if (spatialBias != null) k2.f_2.h(spatialBias, t1_2.s) as u2_2 else null
                Unit
            }
            else -> {
                // Any caseIndex outside 0 to 4 lands here. A null f changes nothing and returns
                // false; otherwise item, event, trackRange and flag are updated and true is
                // returned.
                val item = first as r7.a_2
                @Suppress("UNCHECKED_CAST")
                val event = second as Ref.ObjectRef<Any?>
                val trackRange = third as Ref.FloatRef
                val contentInset = fourth as q1_2
                val flag = fifth as Ref.BooleanRef
                val floatValue = p1 as Float
                val f = r7.a_2.f(item.f as jc.e_2)

                f?.run {
                    item.g(this)
                    val a = (event.element as t.n0_2).a(this)
                    event.element = (a)
                    trackRange.element = contentInset.g(contentInset.e(a.a))
                    // The flag holds the negation of t.m0_2.a applied to the gap between the new
                    // trackRange and the argument.
                    flag.element = !t.m0_2.a(trackRange.element - floatValue)
                }
                f != null
            }
        }
    }
}
