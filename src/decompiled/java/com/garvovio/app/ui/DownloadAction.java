/*
 * Binds a Context, a DlEntry and a mutable download state so that a later no-argument invoke
 * deletes (id 0), retries (id 1) or cancels (any other id) that one entry through
 * DownloadsScreenKt.
 */
package com.garvovio.app.ui;

import android.content.Context;

import com.garvovio.app.download.DlEntry;

public final class DownloadAction implements xb.a_2 {
    public final int id;
    public final Context context;
    public final DlEntry entry;
    public final z0.u0_2 downloadState;

    public DownloadAction(Context context, DlEntry dlEntry, z0.u0_2 mutableState, int n) {
        this.id = n;
        this.context = context;
        this.entry = dlEntry;
        this.downloadState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DownloadsScreenKt.deleteDownload(this.context, this.entry, this.downloadState);
            case 1:
                return DownloadsScreenKt.retryDownload(this.context, this.entry, this.downloadState);
            // Cancel is the fallback, so an id such as 2 or -1 cancels the entry rather than
            // failing.
            default:
                return DownloadsScreenKt.cancelDownload(this.context, this.entry, this.downloadState);
        }
    }
}
