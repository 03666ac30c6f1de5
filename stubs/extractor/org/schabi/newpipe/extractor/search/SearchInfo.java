// Stand-in for the video-site extractor library's SearchInfo: only the members this app calls,
// answered from the local video service.
package org.schabi.newpipe.extractor.search;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class SearchInfo extends ListInfo {
    private SearchInfo(final InfoItemsPage first) {
        super(first);
    }

    public static SearchInfo getInfo(final StreamingService service, final SearchQueryHandler query)
            throws IOException, ExtractionException {
        // Unlike the library, which searches through the service's own extractor, this stub
        // ignores service and the query's content filters and sends only the search_query text to
        // the local service.
        final String q = LocalService.param(query.getUrl(), "search_query");
        return new SearchInfo(LocalService.page("/api/search?q=" + LocalService.encode(q)));
    }

    public static InfoItemsPage getMoreItems(final StreamingService service,
                                             final SearchQueryHandler query, final Page page)
            throws IOException, ExtractionException {
        return LocalService.page(page);
    }
}
