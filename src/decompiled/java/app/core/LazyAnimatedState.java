/*
 * A pager state whose lazy value comes from a derived state holding a Producer, and which SAVER
 * can save and restore.
 */
package app.core;

import functions.Producer;

import lists.SaveLambda;

import persist.StateSaver;

import registry.SaverFactory;

import state.StateKt;
import state.StateValue;

public final class LazyAnimatedState extends PagedScrollState {
    /**
     * SaveLambda(1) does the saving and DispatchFunction(0) rebuilds the state from [index,
     * offset, ...].
     */
    public static final StateSaver SAVER = SaverFactory.create(new SaveLambda(1), new DispatchFunction(0));
    public final StateValue lazyValue;

    public LazyAnimatedState(int index, float offset, Producer supplier) {
        super(index, offset);
        this.lazyValue = StateKt.derived(supplier);
    }

    @Override // app.core.PagedScrollState
    public final int computeLazyValue() {
        // The derived value is itself a Producer; it is invoked on every call and its result
        // narrowed to int.
        return ((Number) ((Producer) this.lazyValue.getValue()).invoke()).intValue();
    }
}
