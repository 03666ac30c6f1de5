/*
 * Dispatches a two-argument invoke to one of 29 fixed targets by id. Ids 0 to 26 call composable
 * singleton lambdas from CommonKt, DownloadsScreenKt, HomeScreenKt, MiniPlayerKt, SearchScreenKt,
 * SettingsScreenKt and VideoScreenKt, passing the composer and changed value. Id 27 and the
 * fallback instead compute list keys from an index and a VideoItem. Because one class serves all
 * of them, the id alone decides which argument types are expected, and a mismatched id and
 * argument pair fails at the cast.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

import xb.p_2;

public final class ComposableInvoker implements p_2 {
    /**
     * Fixed at construction, so each instance always calls the same target.
     */
    public final int id;

    public ComposableInvoker(int n) {
        this.id = n;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int id = this.id;
        switch (id) {
            // Ids 0 to 4 map to CommonKt, 5 to 16 to DownloadsScreenKt, 17 to 19 to HomeScreenKt,
            // 20 and 21 to MiniPlayerKt, 22 to SearchScreenKt, 23 to 25 to SettingsScreenKt and 26
            // to VideoScreenKt, in the order their lambdas are numbered.
            case 0: {
                return ComposableSingletons$CommonKt.downloadButton$lambda$0((z0.l_2)first, (Integer)second);
            }
            case 1: {
                return ComposableSingletons$CommonKt.accountIcon$lambda$1((z0.l_2)first, (Integer)second);
            }
            case 2: {
                return ComposableSingletons$CommonKt.shareButton$lambda$2((z0.l_2)first, (Integer)second);
            }
            case 3: {
                return ComposableSingletons$CommonKt.helpIcon$lambda$3((z0.l_2)first, (Integer)second);
            }
            case 4: {
                return ComposableSingletons$CommonKt.surfaceBox$lambda$4((z0.l_2)first, (Integer)second);
            }
            case 5: {
                // Lambda numbering restarts at 0 for each screen class, so case 5 is lambda$0 of
                // DownloadsScreenKt; the case id is an offset across all screens, not the lambda
                // index.
                return ComposableSingletons$DownloadsScreenKt.moreButton$lambda$0((z0.l_2)first, (Integer)second);
            }
            case 6: {
                return ComposableSingletons$DownloadsScreenKt.closeIcon$lambda$1((z0.l_2)first, (Integer)second);
            }
            case 7: {
                return ComposableSingletons$DownloadsScreenKt.deleteButton$lambda$2((z0.l_2)first, (Integer)second);
            }
            case 8: {
                return ComposableSingletons$DownloadsScreenKt.deleteOutlineIcon$lambda$3((z0.l_2)first, (Integer)second);
            }
            case 9: {
                return ComposableSingletons$DownloadsScreenKt.backButton$lambda$4((z0.l_2)first, (Integer)second);
            }
            case 10: {
                return ComposableSingletons$DownloadsScreenKt.playButton$lambda$5((z0.l_2)first, (Integer)second);
            }
            case 11: {
                return ComposableSingletons$DownloadsScreenKt.playArrowIcon$lambda$6((z0.l_2)first, (Integer)second);
            }
            case 12: {
                return ComposableSingletons$DownloadsScreenKt.openWithButton$lambda$7((z0.l_2)first, (Integer)second);
            }
            case 13: {
                return ComposableSingletons$DownloadsScreenKt.openInNewIcon$lambda$8((z0.l_2)first, (Integer)second);
            }
            case 14: {
                return ComposableSingletons$DownloadsScreenKt.retryButton$lambda$9((z0.l_2)first, (Integer)second);
            }
            case 15: {
                return ComposableSingletons$DownloadsScreenKt.refreshIcon$lambda$10((z0.l_2)first, (Integer)second);
            }
            case 16: {
                return ComposableSingletons$DownloadsScreenKt.cancelButton$lambda$11((z0.l_2)first, (Integer)second);
            }
            case 17: {
                return ComposableSingletons$HomeScreenKt.searchIcon$lambda$0((z0.l_2)first, (Integer)second);
            }
            case 18: {
                return ComposableSingletons$HomeScreenKt.settingsIcon$lambda$1((z0.l_2)first, (Integer)second);
            }
            case 19: {
                return ComposableSingletons$HomeScreenKt.dismissButton$lambda$2((z0.l_2)first, (Integer)second);
            }
            case 20: {
                return ComposableSingletons$MiniPlayerKt.playPauseIcon$lambda$0((z0.l_2)first, (Integer)second);
            }
            case 21: {
                return ComposableSingletons$MiniPlayerKt.closeButton$lambda$1((z0.l_2)first, (Integer)second);
            }
            case 22: {
                return ComposableSingletons$SearchScreenKt.clearButton$lambda$0((z0.l_2)first, (Integer)second);
            }
            case 23: {
                return ComposableSingletons$SettingsScreenKt.backButton$lambda$0((z0.l_2)first, (Integer)second);
            }
            case 24: {
                return ComposableSingletons$SettingsScreenKt.openSourceButton$lambda$1((z0.l_2)first, (Integer)second);
            }
            case 25: {
                return ComposableSingletons$SettingsScreenKt.licensesContent$lambda$2((z0.l_2)first, (Integer)second);
            }
            case 26: {
                return ComposableSingletons$VideoScreenKt.minimizeIcon$lambda$0((z0.l_2)first, (Integer)second);
            }
            // Here first is an Integer index and second a VideoItem, and the result is whatever
            // videoItemUrlKey returns rather than a composable call.
            case 27: {
                return HomeScreenKt.videoItemUrlKey((Integer)first, (VideoItem)second);
            }
        }
        // Every id outside 0 to 27, such as 28 or -1, ends here and takes the same index and
        // VideoItem arguments as case 27, differing only in calling videoItemKey.
        return HomeScreenKt.videoItemKey((Integer)first, (VideoItem)second);
    }
}
