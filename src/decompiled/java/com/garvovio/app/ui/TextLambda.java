/*
 * Captures two strings, a float and two ints, and passes them unchanged, in constructor order,
 * with the invoke arguments to statText for mode 0 or statTextSmall otherwise. Both functions
 * receive identical inputs, so the mode alone decides which one is called.
 */
package com.garvovio.app.ui;

import xb.p_2;

public final class TextLambda implements p_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final String text;
    public final float size;
    public final String label;
    public final int start;
    public final int end;

    public TextLambda(String text, float size, String label, int start, int end, int mode) {
        this.mode = mode;
        this.text = text;
        this.size = size;
        this.label = label;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return CommonKt.statText(this.text, this.size, this.label, this.start, this.end, (z0.l_2) obj, (Integer) obj2);
            default:
                return CommonKt.statTextSmall(this.text, this.size, this.label, this.start, this.end, (z0.l_2) obj, (Integer) obj2);
        }
    }
}
