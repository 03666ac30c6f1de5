// Stand-in for the video-site extractor library's ListLinkHandler: a list's site URL (kiosk,
// search, channel tab) and its content filters.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class ListLinkHandler {
    private final String url;
    private final List<String> contentFilters;

    public ListLinkHandler(final String url, final List<String> contentFilters) {
        this.url = url;
        this.contentFilters = List.copyOf(contentFilters);
    }

    public String getUrl() {
        return url;
    }

    public List<String> getContentFilters() {
        return contentFilters;
    }
}
