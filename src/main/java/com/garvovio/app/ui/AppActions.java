package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * App-level actions passed to composables: open a link, open Shorts, download and share.
 */
public final class AppActions {
    private final Function1<? super VideoItem, Unit> open;
    private final Function2<? super List<VideoItem>, ? super Integer, Unit> openShorts;
    private final Function1<? super VideoItem, Unit> download;
    private final Function1<? super String, Unit> share;

    /**
     * open and download take a VideoItem, openShorts a list of shorts and the index to start at,
     * share the text to share. All four are stored as passed and returned unchanged by the getters.
     */
    public AppActions(
            Function1<? super VideoItem, Unit> open,
            Function2<? super List<VideoItem>, ? super Integer, Unit> openShorts,
            Function1<? super VideoItem, Unit> download,
            Function1<? super String, Unit> share
    ) {
        this.open = open;
        this.openShorts = openShorts;
        this.download = download;
        this.share = share;
    }

    public final Function1<? super VideoItem, Unit> getDownload() {
        return this.download;
    }

    public final Function1<? super VideoItem, Unit> getOpen() {
        return this.open;
    }

    public final Function2<? super List<VideoItem>, ? super Integer, Unit> getOpenShorts() {
        return this.openShorts;
    }

    public final Function1<? super String, Unit> getShare() {
        return this.share;
    }
}
