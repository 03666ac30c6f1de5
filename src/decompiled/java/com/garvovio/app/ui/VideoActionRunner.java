/*
 * Binds AppActions and a StreamInfo so that a no-argument invoke runs the DownloadPill action for
 * id 0 or the ShareInfoPill action for any other id, both in VideoScreenKt.
 */
package com.garvovio.app.ui;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public final class VideoActionRunner implements xb.a_2 {
    public final int id;
    public final AppActions actions;
    public final StreamInfo streamInfo;

    /**
     * The same pair of objects feeds both actions; only the id differs.
     */
    public VideoActionRunner(AppActions appActions, StreamInfo streamInfo, int n) {
        this.id = n;
        this.actions = appActions;
        this.streamInfo = streamInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return VideoScreenKt.DownloadPill$lambda$5(this.actions, this.streamInfo);
            default:
                return VideoScreenKt.ShareInfoPill$lambda$4(this.actions, this.streamInfo);
        }
    }
}
