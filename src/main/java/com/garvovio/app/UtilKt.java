/*
 * Runs a block and turns any thrown failure into a Kotlin failure result instead of letting it
 * propagate.
 */
package com.garvovio.app;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.CancellationException;

public final class UtilKt {
    /** Runs the block, wrapping any failure except cancellation. */
    public static final <T> Object attempt(Function0<? extends T> block) {
        try {
            return block.invoke();
        } catch (CancellationException cancellationException) {
            // Cancellation is rethrown rather than captured, so cancelling the caller still takes
            // effect.
            throw cancellationException;
        } catch (Throwable throwable) {
            return ResultKt.createFailure(throwable);
        }
    }
}
