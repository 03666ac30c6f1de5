// Stand-in for the video-site extractor library's SearchQueryHandlerFactory: only the members this
// app calls.
package org.schabi.newpipe.extractor.linkhandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class SearchQueryHandlerFactory {
    /** The sort filter is accepted for the library's signature; the local service has one order. */
    public SearchQueryHandler fromQuery(final String query, final List<String> contentFilters,
                                        final String sortFilter) {
        return new SearchQueryHandler("https://www.youtube.com/results?search_query="
                + URLEncoder.encode(query, StandardCharsets.UTF_8), contentFilters);
    }
}
