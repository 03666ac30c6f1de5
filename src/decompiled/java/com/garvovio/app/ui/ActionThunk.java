/*
 * Packs one of five zero-argument calls into an xb.a_2: invoke casts the stored target to the type
 * its mode expects and forwards it to a screen-level function.
 */
package com.garvovio.app.ui;

import android.content.Context;

import com.garvovio.app.download.DlEntry;
import com.garvovio.app.update.UpdateState;

import z.r_2;

public final class ActionThunk implements xb.a_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final Object target;

    public ActionThunk(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Modes outside 0 to 3 all reach the default, so mode 9 calls contextAction. A target of
        // the wrong runtime type throws ClassCastException at the cast.
        switch (this.mode) {
            case 0:
                return CommonKt$OnNearEnd$1$1.isNearEnd((r_2) this.target);
            case 1:
                return DownloadsScreenKt.runAction((xb.a_2) this.target);
            case 2:
                return DownloadsScreenKt.entryProgress((DlEntry) this.target);
            case 3:
                return UpdateUiKt.downloadProgress((UpdateState.Downloading) this.target);
            default:
                return VideoScreenKt.contextAction((Context) this.target);
        }
    }
}
