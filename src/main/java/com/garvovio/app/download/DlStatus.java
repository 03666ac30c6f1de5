package com.garvovio.app.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

/**
 * Fixed set of download states; getEntries lists them in declaration order.
 */
public enum DlStatus {
    QUEUED,
    RUNNING,
    DONE,
    FAILED;

    private static final EnumEntries<DlStatus> $ENTRIES;

    static {
        $ENTRIES = new EnumEntriesList<>(values());
    }

    public static EnumEntries<DlStatus> getEntries() {
        return $ENTRIES;
    }
}
