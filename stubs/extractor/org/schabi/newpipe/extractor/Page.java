// Stand-in for the video-site extractor library's Page: an opaque cursor holding the local video
// service's path for the next page of a list.
package org.schabi.newpipe.extractor;

public final class Page {
    private final String url;

    public Page(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Null or an empty cursor means there are no more pages. */
    public static boolean isValid(final Page page) {
        return page != null && page.url != null && !page.url.isEmpty();
    }
}
