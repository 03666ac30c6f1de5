/*
 * Captures a video item and its index, then forwards them with the invoke arguments to
 * videoListItem when mode is 0, or to videoGridItem for any other mode.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

import xb.p_2;

public final class ItemPairLambda implements p_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final VideoItem item;
    public final int index;

    public ItemPairLambda(VideoItem item, int index, int mode) {
        this.mode = mode;
        this.item = item;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return CommonKt.videoListItem(this.item, this.index, (z0.l_2) obj, (Integer) obj2);
            default:
                return CommonKt.videoGridItem(this.item, this.index, (z0.l_2) obj, (Integer) obj2);
        }
    }
}
