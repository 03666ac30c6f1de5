/*
 * Captures a video item, an l1.s_2 value and an index. On each two-argument invoke it forwards all
 * three, plus the call's arguments, to one of two CommonKt card functions.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

import l1.s_2;

import xb.p_2;

public final class CommonItemLambda implements p_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final VideoItem item;
    public final s_2 spacing;
    public final int index;

    public CommonItemLambda(VideoItem item, s_2 spacing, int index, int mode) {
        this.mode = mode;
        this.item = item;
        this.spacing = spacing;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Mode 0 selects videoCard, and every other mode, negatives included, selects
        // compactVideoCard.
        switch (this.mode) {
            case 0:
                return CommonKt.videoCard(this.item, this.spacing, this.index, (z0.l_2) obj, (Integer) obj2);
            default:
                return CommonKt.compactVideoCard(this.item, this.spacing, this.index, (z0.l_2) obj, (Integer) obj2);
        }
    }
}
