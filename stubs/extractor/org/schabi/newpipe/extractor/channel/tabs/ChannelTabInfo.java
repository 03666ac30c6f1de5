// Stand-in for the video-site extractor library's ChannelTabInfo: only the members this app calls,
// answered from the local video service.
package org.schabi.newpipe.extractor.channel.tabs;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class ChannelTabInfo extends ListInfo {
    private ChannelTabInfo(final InfoItemsPage first) {
        super(first);
    }

    /** tab is one of ChannelInfo.getTabs(), "https://www.youtube.com/@handle/TAB". */
    public static ChannelTabInfo getInfo(final StreamingService service, final ListLinkHandler tab)
            throws IOException, ExtractionException {
        final String url = tab.getUrl();
        return new ChannelTabInfo(LocalService.page("/api/channel/" + LocalService.handle(url)
                + "/" + LocalService.encode(url.substring(url.lastIndexOf('/') + 1))));
    }

    /**
     * Ignores the service and tab, unlike the library, which builds a tab extractor from them;
     * here the page cursor alone picks the next page.
     */
    public static InfoItemsPage getMoreItems(final StreamingService service,
                                             final ListLinkHandler tab, final Page page)
            throws IOException, ExtractionException {
        return LocalService.page(page);
    }
}
