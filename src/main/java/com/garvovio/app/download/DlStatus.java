package com.garvovio.app.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<DlStatus> getEntries() {
        return $ENTRIES;
    }
}
