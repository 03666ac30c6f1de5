/*
 * Carries the inputs for two content functions in shared slots whose meaning depends on which
 * constructor ran. Each constructor fixes the mode so that the casts in invoke match what it
 * stored.
 */
package com.garvovio.app.ui;

import android.content.Context;

import com.garvovio.app.data.VideoItem;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import x.t_2;

import xb.q_2;

public final class VideoScreenLambda implements q_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final Object item;
    public final z0.u0_2 scope;
    public final Object viewModel;
    public final Object actions;
    public final Object extra;

    /**
     * Sets mode 0. It stores a VideoItem in item, a second z0.u0_2 in viewModel, an a2.a_2 in
     * actions and an xb.l_2 in extra.
     */
    public VideoScreenLambda(VideoItem item, z0.u0_2 scope, z0.u0_2 viewModel, a2.a_2 actions, xb.l_2 callback) {
        this.mode = 0;
        this.item = item;
        this.scope = scope;
        this.viewModel = viewModel;
        this.actions = actions;
        this.extra = callback;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                return CommonKt.videoMenuContent((VideoItem) this.item, this.scope, (z0.u0_2) this.viewModel, (a2.a_2) this.actions, (xb.l_2) this.extra, (t_2) obj, (z0.l_2) obj2, (Integer) obj3);
            default:
                return VideoScreenKt.videoDetails((StreamInfo) this.item, (VideoVM) this.viewModel, (AppActions) this.actions, (Context) this.extra, this.scope, (z.d_2) obj, (z0.l_2) obj2, (Integer) obj3);
        }
    }

    /**
     * Sets mode 1 and reuses the same slots: StreamInfo in item, VideoVM in viewModel, AppActions
     * in actions and Context in extra, matching the casts for videoDetails.
     */
    public VideoScreenLambda(StreamInfo stream, VideoVM viewModel, AppActions actions, Context context, z0.u0_2 scope) {
        this.mode = 1;
        this.item = stream;
        this.viewModel = viewModel;
        this.actions = actions;
        this.extra = context;
        this.scope = scope;
    }
}
