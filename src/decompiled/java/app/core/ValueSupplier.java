/*
 * Supplies a LazyAnimatedState's computed value as a boxed Integer wherever a Producer is
 * expected.
 */
package app.core;

import functions.Producer;

public final class ValueSupplier implements Producer {
    public final int mode;
    public final LazyAnimatedState source;

    public ValueSupplier(LazyAnimatedState lazyAnimatedState, int mode) {
        this.mode = mode;
        this.source = lazyAnimatedState;
    }

    @Override // functions.Producer
    public final Object invoke() {
        int value;
        int currentMode = this.mode;
        PagedScrollState target = this.source;
        // Both mode values call computeLazyValue, so the result does not depend on mode.
        switch (currentMode) {
            case 0:
                value = target.computeLazyValue();
                break;
            default:
                value = target.computeLazyValue();
                break;
        }
        return Integer.valueOf(value);
    }
}
