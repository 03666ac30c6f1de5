/*
 * One Function1 holding many unrelated callbacks. The kind chosen at construction selects the
 * branch each invoke runs, and target and payload are cast to whatever that branch expects.
 * Branches touch view input, DataStore queues, workers, inset rulers, component callbacks, text
 * input, frame callbacks, focus, composition, popups, futures and placement. Any state a branch
 * changes lives in the objects passed in, not in this class.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.layout.b_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.work.impl.WorkerStoppedException
import animation.AnimatedValue
import app.datastore.UpdateMessage
import composables.TrackedLambda
import effects.CallbackHandle
import events.ChangeEvent
import futures.TaskFuture
import geometry.Transform
import input.InputRequest
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import layout.EdgeRulers
import layout.InsetsHolder
import layout.InsetsRulerNode
import layout.InsetsRulerSet
import layout.InsetsValues
import layout.PlaceableItem
import layout.PlacementContext
import modifier.LayerNode
import modifier.ZIndexNode
import node.ConnectionRef
import node.RulerProviderScope
import node.TransformableNode
import platform.ChoreographerHolder
import platform.CompositionWrapper
import platform.ConfigurationCallbacks
import platform.ContentLambda
import platform.FrameCallbackEntry
import platform.FrameScheduler
import platform.HostView
import platform.IdMatcher
import platform.MemoryCallbacks
import platform.TextInputSession
import platform.ViewLookup
import platform.ViewTreeOwners
import popup.PopupDisposal
import popup.PopupHost
import popup.PositionProvider
import runtime.MutableValueHolder
import runtime.ValueHolder
import shared.SharedState
import text.ConnectionHolder
import text.HostViewAction
import unit.IntOffsets
import worker.TaskWorker

// Single-argument callback whose behaviour is selected by [kind].
class DispatchLambda(val target: Any?, val payload: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p1: Any?): Any? { return when (kind) {
        0 -> run {
            val event = p1 as MotionEvent
            val stored = (payload as TouchInteropFilter)
            // Only a down event (masked action 0) lets the handler's Boolean result set the shared
            // state to Dispatching or NotDispatching. Other events reach the handler and leave
            // that state unchanged.
            if (event.getActionMasked() == 0) {
                (target as SharedState).state =
                    if ((stored.touchHandler() as TouchHandler).invoke(event) as Boolean) {
                        DispatchState.Dispatching
                    } else {
                        DispatchState.NotDispatching
                    }
            } else {
                (stored.touchHandler() as TouchHandler).invoke(event)
            }
            Unit
        }
        1 -> run {
            val error = p1 as Throwable?
            (target as CompletionCallback).invoke(error)
            // The completion callback sees the cause first; closing the queue with that cause then
            // stops new sends.
            val finish = (payload as SharedState).queue as Channel<Any?>
            finish.close(error)
            // Fail every update still waiting in the queue.
            while (true) {
                // tryReceive still hands out buffered elements after close, and getOrNull turns
                // the empty result into null, which ends the loop.
                val request = finish.tryReceive().getOrNull() ?: break
                val client = (request as UpdateMessage).ack
                // A null cause (normal completion) becomes a CancellationException, so each
                // waiting caller still gets an exception.
                val response =
                    error ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                client.completeExceptionally(response)
            }
            Unit
        }
        2 -> run {
            val error = p1 as Throwable?
            if (error is WorkerStoppedException) {
                val worker = target as TaskWorker
                val stopReason = error.reason
                worker.stop(stopReason)
            }
            (payload as TaskFuture)
                .cancel(false)
            Unit
        }
        3 -> run {
            val drawScope = p1 as RulerProviderScope
            val node = target as InsetsRulerNode
            // Nothing is provided, cutouts included, unless the inset state has at least one
            // entry.
            if (node.insetsState.insets.size() > 0) {
                val drawArgs = drawScope.coordinates()
                val size = drawArgs.size()
                val sized = (payload as InsetsHolder)
                val state = sized.valuesByRuler
                // The packed size holds width in the high 32 bits and height in the low 32; for
                // example 0x0000043800000780 gives width 1080 and height 1920.
                val widthPx = (size shr 32).toInt()
                val heightPx = (size and 4294967295L).toInt()
                for (key in b_2.b) {
                    val overscroll = state.get(key) as InsetsValues
                    b_2.a(drawScope, (key as InsetsRulerSet).current, overscroll.currentInsets, widthPx, heightPx)
                    // The source and target pairs are passed on only while the animating flag is
                    // true; current and maximum go through on every pass.
                    if (overscroll.animating.value as Boolean) {
                        b_2.a(drawScope, overscroll.sourceRulers, overscroll.sourceInsets, widthPx, heightPx)
                        b_2.a(drawScope, overscroll.targetRulers, overscroll.targetInsets, widthPx, heightPx)
                    }
                    b_2.a(drawScope, (key as InsetsRulerSet).maximum, overscroll.maximumInsets, widthPx, heightPx)
                }
                if (node.insetsState.cutoutStates.isNotEmpty()) {
                    val lineOffsets = node.insetsState.cutoutStates
                    val offsetCount = lineOffsets.size
                    // Cutout holder i is paired with cutoutRulers[i], so cutoutRulers needs at
                    // least as many entries, in the same order.
                    for (index in 0 until offsetCount) {
                        val insertions: ValueHolder = lineOffsets.content[index] as MutableValueHolder
                        val lineOffset = node.insetsState.cutoutRulers[index] as EdgeRulers
                        val lineRect = insertions.value as Rect
                        // Each Rect edge is an integer pixel value, converted to Float for the
                        // ruler.
                        drawScope.provides(lineOffset.left(), lineRect.left.toFloat())
                        drawScope.provides(lineOffset.top(), lineRect.top.toFloat())
                        drawScope.provides(lineOffset.right(), lineRect.right.toFloat())
                        drawScope.provides(lineOffset.bottom(), lineRect.bottom.toFloat())
                    }
                }
            }
            Unit
        }
        4 -> run {
            val motionEvent = p1 as Transform
            (target as TransformableNode).applyTransform(motionEvent.combine(payload as Transform))
            Unit
        }
        5 -> run {
            val contentProvider = target as Context
            val callbacks = payload as ConfigurationCallbacks
            // Registration goes to the application context rather than the given one. The returned
            // handle holds the context and callbacks, with kind 4 here and 5 in the memory branch.
            contentProvider.applicationContext.registerComponentCallbacks(callbacks)
            CallbackHandle(contentProvider, callbacks, 4)
        }
        6 -> run {
            val contentProvider = target as Context
            val callbacks = payload as MemoryCallbacks
            contentProvider.applicationContext.registerComponentCallbacks(callbacks)
            CallbackHandle(contentProvider, callbacks, 5)
        }
        7 -> run {
            // The session gets a host view action of kind 13 that wraps the host view.
            TextInputSession(target as InputRequest, HostViewAction(payload as HostView, 13))
        }
        8 -> run {
            val contentProvider = target as TextInputSession
            // Under the session lock it is marked disposed. Each reachable connection is closed
            // and its field set to null, so it cannot be closed twice, and then the list is
            // cleared.
            synchronized(contentProvider.lock) {
                contentProvider.disposed = true
                val manager = contentProvider.connections
                val values = manager.content
                val capacity = manager.size
                for (index in 0 until capacity) {
                    val active = (values[index] as ConnectionRef).get() as ConnectionHolder?
                    if (active != null) {
                        val connection = active.connection
                        if (connection != null) {
                            connection.closeConnection()
                            active.connection = null
                        }
                    }
                }
                contentProvider.connections.clear()
            }
            // Host view cleanup runs after the lock is released. The pending request is cleared
            // before the controller stops.
            val bridge = (payload as HostView).inputService
            bridge.pendingRequest.set(null)
            bridge.controller.stop()
            Unit
        }
        9 -> run {
            val service = target as FrameScheduler
            val observer = payload as FrameCallbackEntry
            synchronized(service.lock) {
                // pendingCallbacks is only changed while the scheduler's lock is held.
                service.pendingCallbacks.remove(observer)
            }
            Unit
        }
        10 -> run {
            val callbacks = (target as ChoreographerHolder).choreographer
            (callbacks as Choreographer)
                .removeFrameCallback(payload as FrameCallbackEntry)
            Unit
        }
        11 -> run {
            // The result is true when the search for p1's next-focus-forward id, walking up from
            // p1, finds exactly the payload view.
            var searched = p1 as View
            val target = target as View
            var parent: View? = null
            var resolved: View?
            val forwardId = searched.getNextFocusForwardId()
            val default = IdMatcher(forwardId, 1)
            // Search upwards through the parents until a match is found or the root view is reached.
            while (true) {
                // parent is the child just climbed from, null on the first step.
                resolved = ViewLookup.findMatching(searched, default, parent)
                // The walk stops at a match, at the target view even without a match, or when the
                // parent is not a View, as at the root.
                if (resolved != null || searched === target) {
                    break
                }
                val previous = searched
                val parentView = previous.parent
                if (parentView is View) {
                    parent = previous
                    searched = parentView
                } else {
                    break
                }
            }
            val found = resolved
            // This is an identity check, so a null result gives false.
            found === payload as View
        }
        12 -> run {
            val view = p1 as ViewTreeOwners
            val action = payload as Function2<Any?, Any?, Any?>
            val factory = target as CompositionWrapper
            // A disposed wrapper ignores new content completely.
            if (!factory.disposed) {
                val source = view.lifecycleOwner.lifecycle
                factory.lastContent = action
                // The first call only registers the wrapper as a lifecycle observer with the
                // stored content. Later calls set content immediately, but only once the lifecycle
                // is at least CREATED.
                if (factory.addedToLifecycle == null) {
                    factory.addedToLifecycle = source
                    source.addObserver(factory)
                } else if ((source as LifecycleRegistry).currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                    val composable = factory.original
                    // The content is wrapped in a TrackedLambda with a fixed key, around a kind 1
                    // ContentLambda that holds the wrapper and the new action.
                    composable.setContent(
                        TrackedLambda(
                            1330788943,
                            ContentLambda(factory, action, 1),
                            true,
                        ),
                    )
                }
            }
            Unit
        }
        13 -> run {
            val view = target as PopupHost
            // The provider is replaced first, so updatePosition uses the new one. The returned
            // PopupDisposal serves as the branch's result.
            view.setPositionProvider(payload as PositionProvider)
            view.updatePosition()
            PopupDisposal()
        }
        14 -> run {
            val touchEvent = p1 as ChangeEvent
            (target as Job).cancel(null)
            (payload as SendChannel<Any?>).trySend(touchEvent)
            Unit
        }
        15 -> run {
            val document = p1 as PlacementContext
            val transform = target as PlaceableItem
            // The animated float is read on each placement, so every pass uses its current value.
            val position = (payload as AnimatedValue).state.floatValue()
            val origin = 0L
            PlacementContext.prepare(document, transform)
            transform.placeAt(
                IntOffsets.plus((origin and 4294967295L) or (origin shl 32), transform.offsetCorrection),
                position,
                null,
            )
            Unit
        }
        16 -> run {
            val error = p1 as Throwable?
            val completer = target as CallbackToFutureAdapter.Completer<Any?>
            // A CancellationException cancels the completer and any other error fails it. Null
            // means the Deferred finished normally, so getCompleted returns its value.
            if (error != null) {
                if (error is CancellationException) {
                    completer.setCancelled()
                } else {
                    completer.setException(error)
                }
            } else {
                completer.set((payload as Deferred<*>).getCompleted())
            }
            Unit
        }
        17 -> run {
            // The item is placed with the z-index node's zIndex as read at this call.
            PlacementContext.place(p1 as PlacementContext, target as PlaceableItem, (payload as ZIndexNode).zIndex)
            Unit
        }
        else -> run {
            // Any kind not matched above, a negative one included, lands here and places the item
            // with the layer node's layer.
            PlacementContext.place(p1 as PlacementContext, target as PlaceableItem, (payload as LayerNode).layer)
            Unit
        }
    } }
}
