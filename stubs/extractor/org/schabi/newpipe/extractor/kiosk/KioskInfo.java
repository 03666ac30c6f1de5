// Stand-in for the video-site extractor library's KioskInfo: only the members this app calls,
// answered from the local video service.
package org.schabi.newpipe.extractor.kiosk;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class KioskInfo extends ListInfo {
    private KioskInfo(final InfoItemsPage first) {
        super(first);
    }

    /** url is a kiosk URL from KioskList, "https://www.youtube.com/feed/ID". */
    public static KioskInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final String id = url.substring(url.lastIndexOf('/') + 1);
        return new KioskInfo(LocalService.page("/api/kiosk/" + LocalService.encode(id)));
    }

    public static InfoItemsPage getMoreItems(final StreamingService service, final String url,
                                             final Page page) throws IOException, ExtractionException {
        return LocalService.page(page);
    }
}
