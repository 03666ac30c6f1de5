/*
 * Transforms a float delta in one of two ways fixed by the constructor. Mode 0 forwards to another
 * DeltaTransform; mode 1 feeds the delta to a DeltaState's onDelta and records the direction of
 * what was consumed.
 */
package app.core;

import gestures.DeltaState;
import gestures.DeltaTransform;

public final class FloatTransformer implements DeltaTransform {
    public final int mode;
    public final Object delegate;

    public FloatTransformer(DeltaTransform transform, PagedScrollState state) {
        this.mode = 0;
        this.delegate = transform;
    }

    @Override // gestures.DeltaTransform
    public final float transform(float delta) {
        int currentMode = this.mode;
        Object target = this.delegate;
        switch (currentMode) {
            case 0:
                return ((DeltaTransform) target).transform(delta);
            default:
                DeltaState deltaState = (DeltaState) target;
                // A NaN delta counts as nothing consumed, so onDelta never sees NaN and the flags
                // stay as they were.
                if (Float.isNaN(delta)) {
                    return 0.0f;
                }
                float consumed = ((Number) deltaState.onDelta.invoke(Float.valueOf(delta))).floatValue();
                // Both flags are rewritten on every call, so a zero result clears both.
                deltaState.movedForward.setValue(Boolean.valueOf(consumed > 0.0f));
                deltaState.movedBackward.setValue(Boolean.valueOf(consumed < 0.0f));
                return consumed;
        }
    }

    public FloatTransformer(DeltaState deltaState) {
        this.mode = 1;
        this.delegate = deltaState;
    }
}
