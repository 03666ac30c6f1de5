package com.garvovio.app;

import fn.Thunk;

import java.util.concurrent.CancellationException;

import result.Failure;

public final class UtilKt {
    /** Runs the block, wrapping any failure except cancellation. */
    public static final <T> Object attempt(Thunk block) {
        // Cancellation is rethrown rather than wrapped, so callers still see it as cancellation.
        try {
            return block.invoke();
        } catch (CancellationException cancellationException) {
            throw cancellationException;
        } catch (Throwable throwable) {
            return new Failure(throwable);
        }
    }
}
