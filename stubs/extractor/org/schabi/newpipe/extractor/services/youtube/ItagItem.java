// Stand-in for the video-site extractor library's ItagItem: only the content length this app reads.
package org.schabi.newpipe.extractor.services.youtube;

public final class ItagItem {
    private final long contentLength;

    public ItagItem(final long contentLength) {
        this.contentLength = contentLength;
    }

    /** The stream's size in bytes, -1 when unknown. */
    public long getContentLength() {
        return contentLength;
    }
}
