/*
 * Runs one of six deferred tasks by id using four untyped captured objects: a download-row
 * handler, a float animation update, a WorkManager foreground promotion, assignment of three
 * p.z0_2 values to a sheet state, a collapse-or-hide step for that sheet state, and construction
 * of a new sheet state. The four fields mean different things per case, so each case names its
 * casts in local variables before use. Only the foreground case returns null; case 0 and the
 * default return their delegates' results, and the rest return ib.l_2.a.
 */
package com.garvovio.app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

import com.garvovio.app.download.DlEntry;

import java.util.UUID;

import p.c0_2;
import p.c_2;
import p.g1_2;

import p8.p_2;

import q8.r_2;

import v0.o3_2;
import v0.p3_2;

import x.t_2;

public final class UiTaskAction implements xb.a_2 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public UiTaskAction(Object first, Object second, Object third, Object fourth, int n) {
        this.id = n;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Passes the four objects straight to DownloadRow's lambda and returns its result.
                return DownloadsScreenKt.DownloadRow$lambda$11$lambda$6((DlEntry)this.first, (t_2)this.second, (z0.u0_2)this.third, (Context)this.fourth);
            case 1: {
                // Values are compared with equals on boxed Floats, so 0.0f and -0.0f count as
                // different and a stored NaN equals a new NaN.
                Float initialValue = (Float)this.first;
                c0_2 animationState = (c0_2)this.second;
                Float targetValue = (Float)this.third;
                p.b0_2 spec = (p.b0_2)this.fourth;
                // Rebuild the animation only when its start or end value changed
                if (!initialValue.equals(animationState.q) || !targetValue.equals(animationState.r)) {
                    // Storing both new endpoints first lets a later invoke with the same pair skip
                    // the rebuild; invoking twice with 0f and 1f builds the g1_2 only once.
                    animationState.q = initialValue;
                    animationState.r = targetValue;
                    // The new g1_2 is built from the spec, p.d_2.j and both endpoints, and
                    // replaces the previous one held in t.
                    animationState.t = new g1_2(spec, p.d_2.j, initialValue, targetValue, null);
                    animationState.x.b.setValue(Boolean.TRUE);
                    animationState.u = false;
                    animationState.v = true;
                }
                return ib.l_2.a;
            }
            case 2: {
                r_2 updater = (r_2)this.first;
                UUID workId = (UUID)this.second;
                g8.l_2 foregroundInfo = (g8.l_2)this.third;
                Context context = (Context)this.fourth;
                // The UUID's string form is the key used both for the lookup in updater.c and for
                // the g and f maps of the processor.
                String workSpecId = workId.toString();
                p_2 workSpec = updater.c.l(workSpecId);
                // Promotion proceeds only when a spec is stored for this id and the check on its
                // field b returns false; otherwise the else branch passes the setForegroundAsync
                // message to d5.h_2.j.
                if (workSpec != null && !o7.a_2.a(workSpec.b)) {
                    // Move the running worker into the foreground and post its notification
                    h8.e_2 processor = updater.b;
                    // Synchronising on processor.k keeps the move from g to f atomic with respect
                    // to any other code locking the same object.
                    synchronized (processor.k) {
                        g8.u_2.e().f(h8.e_2.l, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                        // remove returns null when the id is not in g; then nothing is moved or
                        // started, and only the notify intent below is sent.
                        h8.d0_2 wrapper = (h8.d0_2)processor.g.remove(workSpecId);
                        if (wrapper != null) {
                            // The lock object from q8.o_2.a is created and acquired only while
                            // processor.a is null, so repeated promotions acquire it once.
                            if (processor.a == null) {
                                (processor.a = q8.o_2.a(processor.b, "ProcessorForegroundLck")).acquire();
                            }
                            processor.f.put(workSpecId, wrapper);
                            // The intent from o8.a_2.b carries the moved wrapper's generational id
                            // and the foreground info.
                            Intent intent = o8.a_2.b(processor.b, h7.y_2.i(wrapper.a), foregroundInfo);
                            processor.b.startForegroundService(intent);
                        }
                    }
                    // The notify intent is built from the spec's own generational id, not the
                    // wrapper's, and is sent whether or not a wrapper was moved.
                    p8.j_2 generationalId = h7.y_2.i(workSpec);
                    String tag = o8.a_2.z;
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b);
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c);
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
                    intent.putExtra("KEY_GENERATION", generationalId.b);
                    context.startService(intent);
                } else {
                    d5.h_2.j("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                return null;
            }
            case 3: {
                o3_2 sheetState = (o3_2)this.first;
                p.z0_2 firstSpec = (p.z0_2)this.second;
                p.z0_2 secondSpec = (p.z0_2)this.third;
                p.z0_2 thirdSpec = (p.z0_2)this.fourth;
                // Fields do not follow argument order: the second object goes to d, the third to e
                // and the fourth to b.
                sheetState.d = firstSpec;
                sheetState.e = secondSpec;
                sheetState.b = thirdSpec;
                return ib.l_2.a;
            }
            case 4: {
                o3_2 sheetState = (o3_2)this.first;
                hc.y_2 scope = (hc.y_2)this.second;
                c_2 animatable = (c_2)this.third;
                xb.a_2 onHidden = (xb.a_2)this.fourth;
                // An expanded sheet with a partial anchor collapses to it instead of hiding
                if ((p3_2)((z0.c1_2)sheetState.c.g).getValue() == p3_2.Expanded) {
                    // Only if the anchors' map a has a PartiallyExpanded key does the collapse
                    // branch run.
                    w0.b0_2 anchors = sheetState.c.f();
                    p3_2 partiallyExpanded = p3_2.PartiallyExpanded;
                    if (anchors.a.containsKey(partiallyExpanded)) {
                        // On this branch onHidden is never passed on, so it is not registered when
                        // the sheet only collapses.
                        hc.a0_2.x(scope, null, null, new a0.r0(animatable, null, 15), 3);
                        hc.a0_2.x(scope, null, null, new v0.p1_2(sheetState, null, 0), 3);
                        return ib.l_2.a;
                    }
                }
                // Reached for any other state or when no partial anchor exists; p1_2 is built with
                // mode 1 instead of 0, and a q0.w0_2 wrapping onHidden is registered on the
                // returned object through e.
                hc.a0_2.x(scope, null, null, new v0.p1_2(sheetState, null, 1), 3).e(new q0.w0_2(1, onHidden));
                return ib.l_2.a;
            }
            default:
                // Builds a fresh o3_2 from two actions, an initial p3_2 value and a one-argument
                // lambda, in that order, ignoring any earlier state.
                return new o3_2((xb.a_2)this.first, (xb.a_2)this.second, (p3_2)this.third, (xb.l_2)this.fourth);
        }
    }
}
