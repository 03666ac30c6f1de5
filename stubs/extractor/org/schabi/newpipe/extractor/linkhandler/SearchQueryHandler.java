// Stand-in for the video-site extractor library's SearchQueryHandler: a search as the site's
// results URL ("https://www.youtube.com/results?search_query=...") with its content filters.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public final class SearchQueryHandler extends ListLinkHandler {
    public SearchQueryHandler(final String url, final List<String> contentFilters) {
        super(url, contentFilters);
    }
}
