// Stand-in for the video-site extractor library's ListLinkHandlerFactory: builds a list's site URL
// from its id (the kiosks' "https://www.youtube.com/feed/ID").
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public final class ListLinkHandlerFactory {
    private final String urlPrefix;

    public ListLinkHandlerFactory(final String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public ListLinkHandler fromId(final String id) {
        return new ListLinkHandler(urlPrefix + id, List.of());
    }
}
