package com.garvovio.app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import xb.p_2;

/**
 * App-level actions passed to composables: open a link, open Shorts, download and share.
 */
public final class AppActions {
    public static final int $stable = 0;
    private final Function1<? super String, Unit> open;
    private final p_2 openShorts;
    private final Function1<? super String, Unit> download;
    private final Function1<? super String, Unit> share;

    /**
     * open, download and share each take a String, while openShorts is a p_2 rather than a
     * Function1. All four are stored as passed and returned unchanged by the getters.
     */
    public AppActions(
            Function1<? super String, Unit> open,
            p_2 openShorts,
            Function1<? super String, Unit> download,
            Function1<? super String, Unit> share
    ) {
        this.open = open;
        this.openShorts = openShorts;
        this.download = download;
        this.share = share;
    }

    public final Function1<? super String, Unit> getDownload() {
        return this.download;
    }

    public final Function1<? super String, Unit> getOpen() {
        return this.open;
    }

    public final p_2 getOpenShorts() {
        return this.openShorts;
    }

    public final Function1<? super String, Unit> getShare() {
        return this.share;
    }
}
