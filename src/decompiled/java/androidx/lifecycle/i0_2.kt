/*
 * Implements sixteen suspend lambda bodies in one class, and the constructor fixes which one runs
 * by setting q. A caller invokes the object with a receiver value and a continuation. invoke calls
 * create, which copies the captures into a fresh instance and stores the receiver in t (or in u
 * for body 9), then runs invokeSuspend on that instance with the unit value. invokeSuspend
 * branches first on q and then on the resume label r_3, saving into t, u or s whatever a later
 * step needs before each call that may suspend. Body 5 builds a body-4 instance to act as its flow
 * collector, so those two bodies work as a pair.
 */
package androidx.lifecycle

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.gms.internal.measurement.f4
import com.garvovio.app.ui.IndexedTask
import fa.q1_2
import g7.o2_2
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import l2.h1_2
import p.p1_2
import t.e2_2

/**
 * Several suspend lambda bodies merged into one class: [q] selects the body that runs,
 * [r_3] is the resume label of its state machine and [t], [u], [s], [v] hold its captures.
 */
class i0_2 : ob.j_2, xb.p_2<Any?, Any?, Any?> {
    /**
     * Starts at 0 for each new instance. Before each call that may suspend, a body writes the
     * label of the step to resume at, and a label the body does not handle reaches its error
     * branch.
     */
    @JvmField
    var r_3: Int = 0

    /**
     * Set once by the constructor, so an instance runs one body for its whole life; create passes
     * it on to the copy.
     */
    @JvmField
    val q: Int

    /**
     * Holds a capture in most bodies. In body 9 it receives the coroutine scope from create and is
     * written again with that scope before each suspension.
     */
    @JvmField
    var u: Any? = null

    /**
     * The one capture that every constructor sets and that nothing changes afterwards.
     */
    @JvmField
    val v: Any?

    @JvmField
    var s: Any? = null

    /**
     * Receives the receiver value in create for bodies 1, 3, 4, 6, 7, 14 and 15. Bodies 0, 2, 6
     * and 9 also use it as saved state across a suspension.
     */
    @JvmField
    var t: Any? = null

    /**
     * Builds body 6: the factory goes to u, the shared reference to s and the block to v, while t
     * stays null until create stores the receiver there.
     */
    constructor(
        factory: xb.l_2<Any?, Any?>,
        reference: AtomicReference<Any?>,
        block: xb.p_2<Any?, Any?, Any?>,
        completion: mb.c_2<Any?>?,
    ) : super(2, completion) {
        q = 6
        u = factory
        s = reference
        v = block
    }

    /**
     * Four-capture form, stored in t, u, s and v in that order; create uses it for bodies 5, 8 and
     * 10 to 13.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: mb.c_2<Any?>?,
        index: Int,
    ) : super(2, completion) {
        q = index
        t = first
        u = second
        s = third
        v = fourth
    }

    /**
     * Three-capture form that leaves t null. create uses it for bodies 2, 3, 4, 7, 14 and 15, and
     * body 5 uses it for its body-4 collector.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: mb.c_2<Any?>?,
        index: Int,
    ) : super(2, completion) {
        q = index
        u = first
        s = second
        v = third
    }

    /**
     * Builds body 0 with the mutex in u and the block in v; s and t are filled only as saved state
     * during the run.
     */
    constructor(mutex: pc.b_2, block: c0.e_2, completion: mb.c_2<Any?>?) : super(2, completion) {
        q = 0
        u = mutex
        v = block
    }

    /**
     * Builds body 1; create sets the receiver scope that the body reads from t afterwards.
     */
    constructor(owner: q_2, state: p_2, block: c0.e_2, completion: mb.c_2<Any?>?) : super(2, completion) {
        q = 1
        u = owner
        v = state
        s = block
    }

    /**
     * Builds body 9, whose scope arrives later in u through create; t is then reused for the scale
     * holder.
     */
    constructor(state: z0.u0_2<*>, animation: p.e0_2, completion: mb.c_2<Any?>?) : super(2, completion) {
        q = 9
        s = state
        v = animation
    }

    /**
     * Runs one step of the body chosen by q, entering at the branch chosen by r_3. Each branch
     * first passes result to jb.y_2.u, and returns the suspension marker whenever a called
     * function does, so it is called again later with the next result.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val unit = ib.l_2.a
        val suspended = nb.a_2.COROUTINE_SUSPENDED
        when (q) {
            0 -> {
                val mutex: pc.b_2
                val block: c0.e_2
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        mutex = u as pc.b_2
                        block = v as c0.e_2
                        // t and s keep the mutex and the block so that label 1 can read them back
                        // after mutex.e suspends.
                        t = mutex
                        s = block
                        r_3 = 1
                        if (mutex.e(this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        block = s as c0.e_2
                        mutex = t as pc.b_2
                        jb.y_2.u(result)
                    }
                    // Reached after the block itself suspended. mutex.g(null) runs whether
                    // jb.y_2.u throws or not, matching the release on the direct path below.
                    2 -> {
                        mutex = t as pc.b_2
                        try {
                            jb.y_2.u(result)
                        } catch (cause: Throwable) {
                            mutex.g(null)
                            throw cause
                        }
                        mutex.g(null)
                        return unit
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The block runs while the lock is held; the lock is released afterwards.
                val outcome = try {
                    // s is cleared because after label 2 only the mutex is needed, to release it.
                    val action = h0_2(block, null, 0)
                    t = mutex
                    s = null
                    r_3 = 2
                    hc.a0_2.j(action, this)
                } catch (cause: Throwable) {
                    mutex.g(null)
                    throw cause
                }
                if (outcome == suspended) {
                    return suspended
                }
                mutex.g(null)
                return unit
            }
            1 -> {
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        // t holds the receiver scope that create stored; it is passed into k0_2
                        // together with owner, state and block.
                        val scope = t as hc.y_2
                        val mainDispatcher = mc.m_2.a.v
                        val owner = u as q_2
                        val state = v as p_2
                        val block = s as c0.e_2
                        val action = k0_2(owner, state, scope, block, null, 0)
                        r_3 = 1
                        // Waits on hc.a0_2.G with mc.m_2.a.v and the action, and returns the unit
                        // value once that ends, either directly or through label 1.
                        if (hc.a0_2.G(mainDispatcher, action, this) == suspended) {
                            return suspended
                        }
                        return unit
                    }
                    1 -> {
                        jb.y_2.u(result)
                        return unit
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            2 -> {
                val collected: kotlin.jvm.internal.q_2
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        // When flag a of u is false, the block is never invoked and the body
                        // returns at once.
                        if (!(u as e.g_2).a) {
                            return unit
                        }
                        // collected is handed to marker through its constructor, and after the
                        // block returns, its q flag decides whether the body succeeds.
                        collected = kotlin.jvm.internal.q_2()
                        val block = s as xb.p_2<Any?, Any?, Any?>
                        val channel = (v as f4).s as jc.e_2<Any?>
                        // The channel from the f4 value becomes a flow, and kc.m_2 combines that
                        // flow with marker into the value handed to the block.
                        val flow = kc.d_2(channel, true)
                        val marker = e.f_2(collected, null)
                        val progress = kc.m_2(flow, marker)
                        t = collected
                        r_3 = 1
                        if (block.invoke(progress, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        collected = t as kotlin.jvm.internal.q_2
                        jb.y_2.u(result)
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // If collected.q is still false after the block, d5.h_2.j is called with an error
                // message and the body returns null.
                if (collected.q) {
                    return unit
                }
                d5.h_2.j("You must collect the progress flow")
                return null
            }
            3 -> {
                val target = s as j7.j_2
                val transition = u as p.w0_2<*>
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        val scope = t as hc.y_2
                        val currentState = transition.s
                        val fraction = transition.x
                        // When the transition's current state differs from target, the body does
                        // not animate the fraction. With a non-null u it awaits p.l0_2.a under
                        // label 1; otherwise it returns the unit value at once.
                        if (currentState.value != target) {
                            r_3 = 1
                            val seeking = transition.u
                            if (seeking != null &&
                                p.l0_2.a(transition.A, p.q0_2(seeking, transition, target, null), this) == suspended
                            ) {
                                return suspended
                            }
                            return unit
                        }
                        // Example: a value of 300000000 in l gives 300 here, and with fraction.h()
                        // at 0.5 the spec below gets 150 as its duration.
                        val durationMillis = ((v as p1_2<*>).l.value as Number).toLong() / 1000000
                        val start = fraction.h()
                        val spec = p.d_2.p((fraction.h() * durationMillis).toInt(), 6, null)
                        val listener = f0.x_2(2, scope, transition, target)
                        r_3 = 2
                        // Animates from the current fraction down to 0, with a listener built from
                        // the scope, the transition and the target. Labels 1 and 2 both just
                        // finish with the unit value.
                        if (p.d_2.e(start, 0.0F, spec, listener, this, 4) == suspended) {
                            return suspended
                        }
                        return unit
                    }
                    1, 2 -> {
                        jb.y_2.u(result)
                        return unit
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            4 -> {
                val state = s as kc.w0_2<Any?>
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        // t is the command value that create stored. Its ordinal picks the action:
                        // 0 collects upstream into state, 1 does nothing, and 2 resets state to v.
                        val ordinal = (t as kc.p0_2).ordinal
                        if (ordinal == 0) {
                            val upstream = u as kc.h_2<Any?>
                            r_3 = 1
                            if (upstream.collect(state, this) == suspended) {
                                return suspended
                            }
                            return unit
                        }
                        if (ordinal == 1) {
                            return unit
                        }
                        if (ordinal == 2) {
                            val initial = v
                            // The reset is refused with an UnsupportedOperationException when v is
                            // the marker object kc.n0_2.a.
                            if (initial === kc.n0_2.a) {
                                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                            }
                            state.i(null, initial)
                            return unit
                        }
                        va.i.d()
                    }
                    1 -> {
                        jb.y_2.u(result)
                        return unit
                    }
                    else -> d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            5 -> {
                val upstream = u as kc.h_2<Any?>
                val state = s as kc.w0_2<Any?>
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        // t decides how upstream is connected. kc.q0_2.a collects at once,
                        // kc.q0_2.b first waits until state's subscription count satisfies
                        // kc.d0_2, and any other value is turned into a command flow.
                        val started = t as kc.t0
                        if (started === kc.q0_2.a) {
                            r_3 = 1
                            if (upstream.collect(state, this) == suspended) {
                                return suspended
                            }
                            return unit
                        }
                        if (started !== kc.q0_2.b) {
                            // Commands from kc.s0 over the subscription count pass through e4.l_2,
                            // kc.s_2 and two kc.n0_2.h wrappers. kc.n0_2.g then hands every value
                            // to a new body-4 instance that shares upstream, state and v.
                            val subscriptionCount = state.f()
                            val command = kc.s0(started, null)
                            val commands = lc.i(command, subscriptionCount, mb.h_2.q, -2, jc.a_2.SUSPEND)
                            val skip = e4.l_2(2, null, 1)
                            val flow = kc.n0_2.h(kc.n0_2.h(kc.s_2(commands, skip, 0)))
                            val collector = i0_2(upstream, state, v, null, 4)
                            r_3 = 4
                            if (kc.n0_2.g(flow, collector, this) == suspended) {
                                return suspended
                            }
                            return unit
                        }
                        val subscriptionCount = state.f()
                        val predicate = kc.d0_2(2, null)
                        r_3 = 2
                        if (kc.n0_2.k(subscriptionCount, predicate, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        jb.y_2.u(result)
                        return unit
                    }
                    2 -> jb.y_2.u(result)
                    3, 4 -> {
                        jb.y_2.u(result)
                        return unit
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached only from the kc.q0_2.b case, directly or after label 2, so collection
                // under label 3 starts only once the wait has ended.
                r_3 = 3
                if (upstream.collect(state, this) == suspended) {
                    return suspended
                }
                return unit
            }
            6 -> {
                val current = s as AtomicReference<Any?>
                val session: l1.u_2
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        val scope = t as hc.y_2
                        // The job from the scope's context and the factory's value for that scope
                        // together form the new session, which replaces whatever session the
                        // shared reference held.
                        val job = hc.a0_2.q(scope.i())
                        val value = (u as xb.l_2<Any?, Any?>).invoke(scope)
                        session = l1.u_2(job, value)
                        val previous = current.getAndSet(session) as l1.u_2?
                        if (previous != null) {
                            // The previous session's job goes to hc.a0_2.i before this session's
                            // block runs; by that point the new session is already published in
                            // the reference.
                            val previousJob = previous.a
                            t = session
                            r_3 = 1
                            if (hc.a0_2.i(previousJob, this) == suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> {
                        session = t as l1.u_2
                        jb.y_2.u(result)
                    }
                    // Follows a suspended block. The reference is cleared on both the success and
                    // the failure path, and the block's result becomes the body's result.
                    2 -> {
                        session = t as l1.u_2
                        try {
                            jb.y_2.u(result)
                        } catch (cause: Throwable) {
                            // Each of these loops repeats until the compareAndSet succeeds or
                            // another session has replaced this one, so a newer session stored by
                            // a concurrent call is left in place.
                            while (!current.compareAndSet(session, null) && current.get() === session) {
                            }
                            throw cause
                        }
                        while (!current.compareAndSet(session, null) && current.get() === session) {
                        }
                        return result
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Clears the reference only if it still points at this session.
                val outcome = try {
                    val block = v as xb.p_2<Any?, Any?, Any?>
                    val value = session.b
                    t = session
                    r_3 = 2
                    block.invoke(value, this)
                } catch (cause: Throwable) {
                    while (!current.compareAndSet(session, null) && current.get() === session) {
                    }
                    throw cause
                }
                if (outcome == suspended) {
                    return suspended
                }
                while (!current.compareAndSet(session, null) && current.get() === session) {
                }
                return outcome
            }
            7 -> {
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        val scope = t as l2.s0
                        val callback = u as xb.l_2<*, *>
                        val first = s as o0.b_2
                        val second = v as o0.j_2
                        // Builds f0.h0_2 from the receiver scope in t, the callback and both o0
                        // values, and waits on it with hc.a0_2.j.
                        val action = f0.h0_2(scope, callback, first, second, null, 3)
                        r_3 = 1
                        if (hc.a0_2.j(action, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> jb.y_2.u(result)
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                o2_2.f()
                return null
            }
            8 -> {
                val animatable = u as p.c_2<*, *>
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        // If the target in t already equals the animatable's e value, the body
                        // returns without animating and without calling the listener.
                        if (t == animatable.e.value) {
                            return unit
                        }
                        val targetValue = t
                        val specState = s as z0.u0_2<*>
                        val spec = specState.value as p.j_2<*>
                        r_3 = 1
                        // Animates toward t using the spec currently held by the state in s.
                        if (p.c_2.c(animatable, targetValue, spec, null, this, 12) == suspended) {
                            return suspended
                        }
                    }
                    1 -> jb.y_2.u(result)
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The listener is read from v's state only after the animation ends, so the value
                // current at that moment is used; a null listener is skipped.
                val listenerState = v as z0.u0_2<*>
                val listener = listenerState.value as xb.l_2<Any?, Any?>?
                listener?.invoke(animatable.d())
                return unit
            }
            9 -> {
                val durationScale: kotlin.jvm.internal.r_2
                val scope: hc.y_2
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        scope = u as hc.y_2
                        // The scale holder starts at 1.0, so the first frame is requested without
                        // waiting.
                        durationScale = kotlin.jvm.internal.r_2()
                        durationScale.q = 1.0F
                    }
                    1 -> {
                        durationScale = t as kotlin.jvm.internal.r_2
                        scope = u as hc.y_2
                        jb.y_2.u(result)
                        // On resuming after a frame, a scale of 0 makes the body wait on the scale
                        // flow until p.d0_2 matches, and only then goes back into the loop.
                        if (durationScale.q == 0.0F) {
                            val scaleFlow = z0.b_2.x(s0(scope, 27))
                            val predicate = p.d0_2(2, null)
                            u = scope
                            t = durationScale
                            r_3 = 2
                            if (kc.n0_2.k(scaleFlow, predicate, this) == suspended) {
                                return suspended
                            }
                        }
                    }
                    2 -> {
                        durationScale = t as kotlin.jvm.internal.r_2
                        scope = u as hc.y_2
                        jb.y_2.u(result)
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // One step per frame; while animations are disabled, waits for the scale to change.
                while (true) {
                    val state = s as z0.u0_2<*>
                    val animation = v as p.e0_2
                    // Each frame step receives the same scale holder that the loop reads after the
                    // frame, together with the state, the animation and the scope.
                    val frame = a0.e0_2(state, animation, durationScale, scope, 4)
                    u = scope
                    t = durationScale
                    r_3 = 1
                    // When the context holds an element under key h1_2.t, d5.h_2.b() is called and
                    // the loop ends instead of requesting frames.
                    if (context.r(h1_2.t) != null) {
                        d5.h_2.b()
                        break
                    }
                    if (z0.b_2.q(context).I(frame, this) == suspended) {
                        return suspended
                    }
                    if (durationScale.q == 0.0F) {
                        val scaleFlow = z0.b_2.x(s0(scope, 27))
                        val predicate = p.d0_2(2, null)
                        u = scope
                        t = durationScale
                        r_3 = 2
                        if (kc.n0_2.k(scaleFlow, predicate, this) == suspended) {
                            return suspended
                        }
                    }
                }
                return null
            }
            10 -> {
                val workSpecId = (u as p8.p_2).c
                val worker = t as g8.t_2
                val foregroundInfoResult: Any?
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        // Asks the worker for its foreground info and awaits the result through
                        // h8.e0_2.a under label 1.
                        val foregroundInfoAsync = worker.getForegroundInfoAsync()
                        r_3 = 1
                        foregroundInfoResult = h8.e0_2.a(foregroundInfoAsync, worker, this)
                        if (foregroundInfoResult == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        jb.y_2.u(result)
                        foregroundInfoResult = result
                    }
                    2 -> {
                        jb.y_2.u(result)
                        return result
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val foregroundInfo = foregroundInfoResult as g8.l_2?
                if (foregroundInfo == null) {
                    // A null foreground info is reported with a message that names the work spec
                    // id, and the body returns null.
                    d5.h_2.j(o.c_2.l("Worker was marked important (", workSpecId, ") but did not provide ForegroundInfo"))
                    return null
                }
                val tag = q8.q_2.a
                g8.u_2.e().a(tag, "Updating notification for " + workSpecId)
                val updater = s as q8.r_2
                val appContext = v as Context
                val id = worker.id
                // The update runs as an IndexedTask submitted through the updater's task executor.
                // The body finishes with whatever p8.f_2.f yields for that future, under label 2.
                val taskExecutor = updater.a.r as q8.m_2
                val task = IndexedTask(updater, id, foregroundInfo, appContext, 2)
                val future = h8.s_2.l(g7.o0_2(5, taskExecutor, "setForegroundAsync", task))
                r_3 = 2
                return p8.f_2.f(future, this)
            }
            11 -> {
                val captured: Any?
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        val scrollCapture = t as r2.d_2
                        val session = u as ScrollCaptureSession
                        val rect = s as Rect
                        // The Rect is copied into an h3.k_2 with the same left, top, right and
                        // bottom before being passed on.
                        val bounds = h3.k_2(rect.left, rect.top, rect.right, rect.bottom)
                        r_3 = 1
                        captured = r2.d_2.a(scrollCapture, session, bounds, this)
                        if (captured == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        jb.y_2.u(result)
                        captured = result
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The bounds returned by r2.d_2.a are converted by s1.h0_2.q and handed to the
                // consumer in v.
                val capturedBounds = captured as h3.k_2
                (v as Consumer<Any?>).accept(s1.h0_2.q(capturedBounds))
                return unit
            }
            12 -> {
                val stopReason: Any?
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        val tracker = t as l8.l_2
                        val spec = u as p8.p_2
                        r_3 = 1
                        stopReason = s8.e_2.a(tracker, spec, this)
                        if (stopReason == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        jb.y_2.u(result)
                        stopReason = result
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The value from s8.e_2.a is stored in the shared AtomicInteger before the future
                // in v is cancelled with true, so the number is already set when the cancellation
                // happens.
                val reason = (stopReason as Number).toInt()
                (s as AtomicInteger).set(reason)
                (v as oa.v_2<*>).cancel(true)
                return unit
            }
            13 -> {
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        val worker = t as ConstraintTrackingWorker
                        val delegate = u as g8.t_2
                        val tracker = s as l8.l_2
                        val spec = v as p8.p_2
                        r_3 = 1
                        // The call's result, the suspension marker included, is returned as is;
                        // label 1 then returns the resumed result unchanged.
                        return ConstraintTrackingWorker.a(worker, delegate, tracker, spec, this)
                    }
                    1 -> {
                        jb.y_2.u(result)
                        return result
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            14 -> {
                val state = u as t.g_2
                val tracker = state.I
                // Only labels 0 and 1 exist here, so they are checked before the shared try block.
                if (r_3 != 0 && r_3 != 1) {
                    d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val starting = r_3 == 0
                var job: hc.c1_2? = null
                if (starting) {
                    jb.y_2.u(result)
                    // The job from the scope's context is taken only on the first run and passed
                    // into the action.
                    job = hc.a0_2.q((t as hc.y_2).i())
                }
                // The flags are reset and the tracker is told the outcome on every exit.
                try {
                    if (starting) {
                        // N is set to true before the mutex call and set back to false on every
                        // exit below.
                        state.N = true
                        val mutex = state.F
                        val priority = r.t0.Default
                        val target = s as e2_2
                        val spec = v as t.c_2
                        val action = f0.h0_2(target, state, spec, job, null, 6)
                        r_3 = 1
                        // The action runs through state.F with priority r.t0.Default.
                        if (mutex.f(priority, action, this) == suspended) {
                            return suspended
                        }
                    } else {
                        jb.y_2.u(result)
                    }
                    // tracker.b() runs only when the action finishes without throwing, and before
                    // tracker.a(null).
                    tracker.b()
                } catch (cause: CancellationException) {
                    // A cancellation passes its cause to tracker.a, while other failures pass
                    // null; in both cases K is reset to false before rethrowing.
                    state.N = false
                    tracker.a(cause)
                    state.K = false
                    throw cause
                } catch (cause: Throwable) {
                    state.N = false
                    tracker.a(null)
                    state.K = false
                    throw cause
                }
                state.N = false
                tracker.a(null)
                state.K = false
                return unit
            }
            else -> {
                // Handles q 15, the value create passes for this body; any other q outside 0 to 14
                // lands here as well.
                when (r_3) {
                    0 -> {
                        jb.y_2.u(result)
                        val collector = t as kc.i<*>
                        val database = u as WorkDatabase_Impl
                        val tables = s as Array<String>
                        val observer = v as q1_2
                        // Builds f0.h0_2 from the database, the receiver collector in t, the table
                        // names and the observer, then waits on it with hc.a0_2.j.
                        val action = f0.h0_2(database, collector, tables, observer, null, 9)
                        r_3 = 1
                        if (hc.a0_2.j(action, this) == suspended) {
                            return suspended
                        }
                        return unit
                    }
                    1 -> {
                        jb.y_2.u(result)
                        return unit
                    }
                    else -> {
                        d5.h_2.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }

    /**
     * Copies the captures into a new instance with the same q and the given continuation. value is
     * the receiver: it is kept in t for bodies 1, 3, 4, 6, 7, 14 and 15, kept in u for body 9, and
     * dropped for the rest.
     */
    override fun create(value: Any?, completion: mb.c_2<*>): mb.c_2<ib.l_2> {
        val continuation = completion as mb.c_2<Any?>
        when (q) {
            0 -> return i0_2(u as pc.b_2, v as c0.e_2, continuation)
            1 -> {
                val lambda = i0_2(u as q_2, v as p_2, s as c0.e_2, continuation)
                lambda.t = value
                return lambda
            }
            2 -> return i0_2(u as e.g_2, s as xb.p_2<*, *, *>, v as f4, continuation, 2)
            3 -> {
                val lambda = i0_2(u as p.w0_2<*>, s as j7.j_2, v as p1_2<*>, continuation, 3)
                lambda.t = value
                return lambda
            }
            4 -> {
                val lambda = i0_2(u as kc.h_2<*>, s as kc.w0_2<*>, v, continuation, 4)
                lambda.t = value
                return lambda
            }
            // Body 5 carries its own t forward instead of the receiver.
            5 -> return i0_2(t as kc.t0, u as kc.h_2<*>, s as kc.w0_2<*>, v, continuation, 5)
            6 -> {
                val lambda = i0_2(
                    u as xb.l_2<Any?, Any?>,
                    s as AtomicReference<Any?>,
                    v as xb.p_2<Any?, Any?, Any?>,
                    continuation,
                )
                lambda.t = value
                return lambda
            }
            7 -> {
                val lambda = i0_2(u as xb.l_2<*, *>, s as o0.b_2, v as o0.j_2, continuation, 7)
                lambda.t = value
                return lambda
            }
            // Body 8 keeps its target in t, so the receiver is not used.
            8 -> return i0_2(t, u as p.c_2<*, *>, s as z0.u0_2<*>, v as z0.u0_2<*>, continuation, 8)
            9 -> {
                val lambda = i0_2(s as z0.u0_2<*>, v as p.e0_2, continuation)
                lambda.u = value
                return lambda
            }
            10 -> return i0_2(t as g8.t_2, u as p8.p_2, s as q8.r_2, v as Context, continuation, 10)
            11 -> return i0_2(t as r2.d_2, u as ScrollCaptureSession, s as Rect, v as Consumer<*>, continuation, 11)
            12 -> return i0_2(t as l8.l_2, u as p8.p_2, s as AtomicInteger, v as oa.v_2<*>, continuation, 12)
            13 -> return i0_2(t as ConstraintTrackingWorker, u as g8.t_2, s as l8.l_2, v as p8.p_2, continuation, 13)
            14 -> {
                val lambda = i0_2(u as t.g_2, s as e2_2, v as t.c_2, continuation, 14)
                lambda.t = value
                return lambda
            }
            else -> {
                val lambda = i0_2(u as WorkDatabase_Impl, s as Array<String>, v as q1_2, continuation, 15)
                lambda.t = value
                return lambda
            }
        }
    }

    /**
     * Each call starts a fresh instance, so separate invocations share no labels or saved state;
     * p1 is the receiver and p2 the continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val outcome = (create(p1, p2 as mb.c_2<*>) as i0_2).invokeSuspend(ib.l_2.a)
        // Bodies 7 and 9 never finish normally, so their callers always see a suspension.
        return if (q == 7 || q == 9) nb.a_2.COROUTINE_SUSPENDED else outcome
    }
}
