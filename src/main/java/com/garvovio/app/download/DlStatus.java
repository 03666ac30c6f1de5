package com.garvovio.app.download;

/**
 * Fixed set of download states.
 */
public enum DlStatus {
    QUEUED,
    RUNNING,
    DONE,
    FAILED
}
