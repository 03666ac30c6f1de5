/*
 * Runs one of thirty small bodies per invoke(arg) call, chosen by the integer kind, after casting
 * first, second and arg to the types that body expects. Because every branch casts without
 * checking, whoever builds the object must pair each kind with captured values of the matching
 * types, or the call throws ClassCastException. Some branches return a value built by another
 * call; the rest act through side effects and return Unit. The secondary constructor always
 * produces kind 6.
 */
package app.store

import android.net.Uri
import com.garvovio.app.download.DlEntry
import com.garvovio.app.download.DownloadStore
import com.garvovio.app.download.DownloadWorker
import f0.n2
import f0.o2_2
import java.io.File
import p.p1_2
import t.e2_2
import v0.o3_2
import v0.u1_2
import v0.u2_2
import z0.f2_2

/**
 * Several small function bodies merged into one class: [kind] selects the body,
 * [first] and [second] are the values it captured.
 */
public class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : xb.l_2 {

    /**
     * Stores range as first and state as second under kind 6; layoutCache is accepted but not kept
     * anywhere.
     */
    constructor(layoutCache: o2_2, range: v2.e_2, state: f0.j1_2) : this(range, state, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Shared result for every branch that works only through side effects.
        val unit = Unit
        return when (kind) {
            0 -> {
                val skin = first as a0.a1_2
                val cfg = second
                // Kind 0: hands cfg to skin.s.i before building the returned a0.z0_2 with tag 0.
                skin.s.i(cfg)
                a0.z0_2(skin, cfg, 0)
            }

            1 -> a0.a1_2(
                first as i1.g_2,
                arg as Map<*, *>,
                second as i1.c_2
            )

            2 -> {
                val listRef = first as z0.u0_2<List<ib.f_2<i2.a1_2, xb.a_2<h3.j_2>>>>
                val capturedLists = second as ArrayList<List<ib.f_2<i2.a1_2, xb.a_2<h3.j_2>>>>
                val record = arg as i2.z0_2
                val armEqualsBootstrapByFieldOverwriteAddToExactBuilder =
                    b0.x_2(0, capturedLists)
                // record.q is true only while the builder runs, and is cleared again right after
                // it returns.
                record.q = true
                armEqualsBootstrapByFieldOverwriteAddToExactBuilder.invoke(record)
                record.q = false
                listRef.getValue()
                unit
            }

            3 -> DownloadStore.handleEntries(
                first as String,
                second as xb.l_2,
                arg as List<*>
            )

            4 -> DownloadWorker.handleEntry(
                first as Uri,
                second as File,
                arg as DlEntry
            )

            5 -> {
                val declaredSizesAndAlignments = first as List<*>
                val registry = second as f0.k1_2
                val allocator = arg as i2.z0_2
                // Kind 5: a null lookup leaves allocator untouched; otherwise each entry writes
                // key q with the Long from invoking r and reading a, or 0 when r is null.
                val kVal =
                    f0.c1_2.k(
                        declaredSizesAndAlignments,
                        registry.a
                    )
                if (kVal != null) {
                    val size = kVal.size
                    var _ord = 0
                    while (_ord < size) {
                        val entry = kVal[_ord] as ib.f_2<i2.a1_2, xb.a_2<h3.j_2>?>
                        val key = entry.q

                        val vFn = entry.r
                        val vVal: Long = if (vFn != null) vFn.invoke().a else 0L
                        i2.z0_2.k(allocator, key, vVal)
                        _ord++
                    }
                }
                unit
            }

            // Kind 6 folds up to three optional values into m2, picked by bits 1, 2 and 4 of
            // callMask.h(). Each later value is combined with the one before it through c.
            // Example: with mask 5, m is hp.b (combined with k1 when present), w stays null unless
            // m exists, in which case it becomes m.c(null), and m2 is hp.d combined with w when w
            // is non-null.
            6 -> {
                val prefetchScheduler = first as v2.e_2
                val callMask = (second as f0.j1_2).b
                val dispatcher = arg as f0.q1_2
                val node = prefetchScheduler.a as v2.u_2

                // node.a() is called again for each set bit rather than reused from n.
                val n = node.a()
                val k1 = n?.a
                var m: v2.k0_2? = null
                if ((callMask.h() and 1) != 0) {
                    val hp = node.a()
                    m = hp?.b
                }
                m = if (k1 != null) k1.c(m) else m
                var w: v2.k0_2? = null
                if ((callMask.h() and 2) != 0) {
                    val hp = node.a()
                    w = hp?.c
                }

                w = if (m != null) m.c(w) else w

                var m2: v2.k0_2? = null
                if ((callMask.h() and 4) != 0) {
                    val hp = node.a()
                    m2 = hp?.d
                }
                m2 = if (w != null) w.c(m2) else m2

                val ref = kotlin.jvm.internal.q_2<Any?>()
                // The value returned by dispatcher.a.b replaces dispatcher.b; the e.a_2 body of
                // kind 4 captures ref, the scheduler and the folded m2.
                dispatcher.b =
                    dispatcher.a.b(
                        e.a_2(4, ref, prefetchScheduler, m2)
                    )
                unit
            }

            7 -> {
                val layoutCache = first as o2_2
                val owner = second as v2.e_2
                val outResult = arg as s1.w_2

                val m2 =
                    layoutCache.b
                val f = layoutCache.a
                // Kind 7 builds a path only when layoutCache.b equals the nested a.a of f's
                // current value; otherwise state stays null and outResult is not touched.
                val needBuild = m2 == (f.getValue() as v2.p0_2?)?.a?.a
                var state: s1.h_2? = null

                if (needBuild) {
                    val invMeasurer = f.getValue() as v2.p0_2?
                    if (invMeasurer != null) {
                        val ck = invMeasurer.b

                        val key = o2_2.c(owner, invMeasurer)
                        // A null key from o2_2.c means no path is built.
                        if (key != null) {
                            val end = key.c
                            val startIndex = key.b
                            val path = invMeasurer.i(startIndex, end)
                            state = path
                            val m1 =
                                invMeasurer.b(startIndex)
                            // end is exclusive, so the last included index is end - 1.
                            val lastIndex = end - 1
                            val n1 = invMeasurer.b(lastIndex)

                            // When ck.d gives the same value for startIndex and lastIndex, start
                            // is the smaller a of the two b results; otherwise it is 0.
                            val start = if (ck.d(startIndex) == ck.d(lastIndex)) {
                                kotlin.math.min(n1.a, m1.a)
                            } else {
                                0.0f
                            }
                            val top = m1.b
                            // Packs start into the high 32 bits and top into the low 32. Example:
                            // start 1.0f and top 0.0f give 0x3F80000000000000.
                            val offset = (java.lang.Float.floatToRawIntBits(start).toLong() shl 32) or
                                    (java.lang.Float.floatToRawIntBits(top).toLong() and 0xffffffffL)
                            // Negates both packed coordinates.
                            path.h(offset xor (Long.MIN_VALUE or 0x80000000L))
                        }
                    }
                }

                // The built path is passed to typedResult through n2, and e(true) is set only in
                // that case.
                if (state != null) {
                    val typedResult: s1.i0_2 = outResult as s1.i0_2
                    typedResult.m(n2(state))
                    typedResult.e(true)
                }
                unit
            }

            8 -> {
                val targetGroups = first as List<ib.f_2<i2.a1_2, h3.j_2>>?
                val sourceGroups = second as List<ib.f_2<i2.a1_2, xb.a_2<h3.j_2>?>>?
                val record = arg as i2.z0_2
                // Kind 8: a null list is skipped. Direct values from targetGroups are written
                // before the computed ones from sourceGroups, which read 0 when an entry has no
                // function.
                if (targetGroups != null) {
                    val capturedLists = targetGroups.size
                    var _ord3 = 0
                    while (_ord3 < capturedLists) {
                        val entry = targetGroups[_ord3]
                        i2.z0_2.k(record, entry.q, entry.r.a)
                        _ord3++
                    }
                }
                if (sourceGroups != null) {
                    var walkIter = 0
                    val targetSize = sourceGroups.size
                    while (walkIter < targetSize) {
                        val entry = sourceGroups[walkIter]
                        val key = entry.q

                        val vFn = entry.r
                        val vVal: Long = if (vFn != null) vFn.invoke().a else 0L
                        i2.z0_2.k(record, key, vVal)
                        walkIter++
                    }
                }
                unit
            }

            9 -> {
                val mainHandler = first as ic.d_2
                val deferredTask = second as c5.w_2
                // Kind 9 cancels the pending deferredTask on mainHandler.s; Android's
                // removeCallbacks does nothing if the task is not queued.
                mainHandler.s.removeCallbacks(deferredTask)
                unit
            }

            10 -> {
                val v = first as j7.v_2
                val controller = (second as j7.a0_2).b
                val wrapped = arg as j7.e0_2

                val chain = wrapped.a

                // Kind 10 resets both chain counters before anything else, whatever v is.
                chain.e = 0
                chain.f = 0

                if (v is j7.x_2) {
                    val iterator = j7.i.c(v).iterator()
                    var found = false
                    while (iterator.hasNext()) {
                        val node = iterator.next()
                        // When controller.g() is null, the comparison is against null.
                        if (node == controller.g()?.s) {
                            found = true
                            break
                        }
                    }
                    // Only updated when no node of the hierarchy matches the current parent.
                    if (!found) {
                        wrapped.d = j7.i.a(controller.h()).r.a
                        wrapped.f = false
                        wrapped.g = true
                    }
                }

                unit
            }

            11 -> a0.z0_2(first as f2_2, second as k7.i, 3)
            12 -> {
                // Kind 12 moves observer from the previous lifecycle owner in binder.n to
                // registry: it is removed from the old one (if any), the field is updated, then it
                // is added to the new one. The same registry changes nothing, and a new k7.w_2 is
                // returned either way.
                val root = first as j7.a0_2
                val registry = second as androidx.lifecycle.v_2
                val binder = root.b
                val observer = binder.r
                if (registry != binder.n) {
                    val itERA = binder.n
                    itERA?.getLifecycle()?.b(observer)
                    binder.n = registry
                    registry.getLifecycle().a(observer)
                }
                k7.w_2()
            }

            13 -> {
                // Kind 13 passes entry to connection.a.b and sets connection.b to TRUE before
                // returning a0.z0_2 with tag 6.
                val connection = first as p.e0_2
                val entry = second as p.c0_2
                connection.a.b(entry)
                connection.b.setValue(java.lang.Boolean.TRUE)
                a0.z0_2(connection, entry, 6)
            }

            14 -> {
                val dispatcher = first as hc.y_2
                val channel = second as p1_2
                // Kind 14 starts the builder with hc.z_2.UNDISPATCHED, then returns a new p.o1_2.
                val builder = k7.t_2(channel, null)
                hc.a0_2.x(dispatcher, null, hc.z_2.UNDISPATCHED, builder, 1)
                p.o1_2()
            }

            15 -> {
                // Kinds 15 to 17 follow one pattern: 15 and 17 first add second to a list on the
                // p1_2, then all three return a0.z0_2 with tags 7, 8 and 9.
                val target = first as p1_2
                val left = second as p1_2
                target.j.add(left)
                a0.z0_2(target, left, 7)
            }

            16 -> {
                val channel  = first as p1_2
                val flow  = second as p.j1_2
                a0.z0_2(channel, flow, 8)
            }

            17 -> {
                val consumer = first as p1_2
                val stream = second as p.m1_2
                consumer.i.add(stream)
                a0.z0_2(consumer, stream, 9)
            }

            18 -> {
                val action = first as xb.a_2<*>
                val closeCondition = second as xb.a_2<*>?
                val closeable = arg as i0.g_2
                // Kind 18 always runs action first. closeable is closed when there is no condition
                // or the condition returns true; a non-Boolean result throws on the cast.
                action.invoke()
                val shouldClose: Boolean =
                    if (closeCondition != null) {
                        closeCondition.invoke() as Boolean
                    } else {
                        true
                    }
                if (shouldClose) {
                    closeable.close()
                }
                unit
            }

            19 -> {
                val shader = first as s1.h_2
                val style = second as s1.m_2
                val scope = arg as k2.k0_2
                // Kinds 19 and 20 both call scope.b(), then draw with style, 0.0f, null and flags
                // 60. Kind 19 draws the shader itself; kind 20 draws brush.e.
                scope.b()
                u1.d_2.p(scope, shader, style, 0.0f, null, 60)
                unit
            }

            20 -> {
                val brush = first as s1.c0_2
                val style = second as s1.m_2
                val scope = arg as k2.k0_2
                scope.b()
                u1.d_2.p(scope, brush.e, style, 0.0f, null, 60)
                unit
            }

            21 -> {
                val pool = first as v.j_2
                val item = second as v.h_2
                // Kind 21 hands item back to pool through c.
                pool.c(item)
                unit
            }

            22 -> {
                val target = first as a0.l_2
                val value = second as t.f_2
                target.a.k(value)
                unit
            }

            23 -> {
                val listener = first as w0.m_2
                val alignment = second as t.f0_2
                // Kind 23: factor is a packed pair. Vertical takes its low 32 bits and any other
                // orientation its high 32 bits, reinterpreted as a float. Example:
                // 0x3F80000040000000 gives 2.0f when vertical and 1.0f otherwise.
                val factor = r1.b_2.f(1.0f, (arg as t.l_2).a)
                val orientation = alignment.Q
                val value = Float.fromBits(
                    (if (orientation == t.t0.Vertical) factor and 0x0000_0000_FFFF_FFFFL else factor shr 32).toInt()
                )
                w0.l_2.a(
                    listener.a.n as w0.l_2,
                    listener.a.o(value)
                )
                unit
            }

            24 -> {
                val snapping = first as t.o1_2
                val decay = second as t.q1_2
                val offset = (arg as t.l_2).a
                val delta =
                    if (decay.d == t.t0.Horizontal) {
                        r1.b_2.a(offset, 0.0f, 1)
                    } else {
                        r1.b_2.a(offset, 0.0f, 2)
                    }
                snapping.a(1, delta)
                unit
            }

            25 -> {
                val delegate = first as e2_2
                val callback = second as xb.l_2
                val delta = delegate.e
                // Kind 25 zeroes delegate.e before invoking the callback, so any amount added to e
                // during the callback stays for the next call instead of being wiped.
                delegate.e = 0.0f
                callback.invoke(delta)
                unit
            }

            26 -> {
                val handler = first as o3_2
                val pointers = second as p.c_2
                val box = arg as s1.w_2
                val scroller = (handler.c.j as z0.y0_2).h()
                // Kind 26 takes distance from the low 32 bits of box.C.
                val distance = Float.fromBits(((box as s1.i0_2).C and 0x0000_0000_FFFF_FFFFL).toInt())
                // A NaN on either side, or a zero distance, skips all updates; the zero check also
                // keeps the division below defined. Example: scroller 50 and distance 100 give
                // 1.5.
                if (!scroller.isNaN() && !distance.isNaN() && distance != 0.0F) {
                    val delta = (pointers.d() as Number).toFloat()
                    val newState = u1_2.d(box, delta)
                    val copy = box as s1.i0_2
                    copy.f(newState)
                    copy.g(u1_2.e(box, delta))
                    copy.o(s1.h0_2.h(0.5f, (scroller + distance) / distance))
                }
                unit
            }

            27 -> {
                val description = first as String
                val onAllAction = second as xb.a_2
                val node = arg as s2.k_2
                // Kind 27 sets t_2.s to 1.0f and the description, then stores onAllAction, wrapped
                // by s.g_2 with tag 1, under s2.j_2.b.
                node.h(s2.t_2.s, 1.0f)
                s2.v_2.b(node, description)
                val key =
                    s.g_2(
                        1,
                        onAllAction
                    )
                s2.a_2(null, key).also { action ->
                    node.h(s2.j_2.b, action)
                }
                unit
            }

            28 -> {
                val onSizeChanged = first as f2_2
                val currentAllocation = second as f2_2
                val size = arg as u1.d_2
                val strokeWidth = size.Z(u2_2.c)
                val offset = (onSizeChanged.getValue() as s1.q_2).a

                // Kind 28: the ring radius is half of y0.s_2.c converted through Z, minus half the
                // stroke, so the stroke stays inside that radius.
                val radius = size.Z(y0.s_2.c / 2.0f)
                val halfStroke = strokeWidth / 2.0f
                u1.d_2.f0(
                    size,
                    offset,
                    radius - halfStroke,
                    0L,
                    u1.g_2(strokeWidth, 0.0f, 0, 0, 30),
                    108
                )
                // The second draw happens only when q compares above zero; Float.compare also
                // ranks NaN above zero, so NaN draws too.
                if (java.lang.Float.compare(
                        (currentAllocation.getValue() as h3.f_2).q,
                        0.0f
                    ) > 0
                ) {
                    val width = (currentAllocation.getValue() as h3.f_2).q

                    val x = size.Z(width) - halfStroke
                    u1.d_2.f0(
                        size,
                        (onSizeChanged.getValue() as s1.q_2).a,
                        x,
                        0L,
                        u1.f_2.b,
                        108
                    )
                }
                unit
            }

            else -> {
                // Every kind not listed above, including negatives and values over 28, lands here
                // and stores x.y_2 of the two points into accumulatorValue.a.
                val accumulatorValue = first as w0.g0_2
                val localPoint = second as x.z0_2
                val pendingWorld = arg as x.z0_2

                val nextValue = x.y_2(localPoint, pendingWorld)
                accumulatorValue.a.setValue(nextValue)
                unit
            }
        }
    }
}
