// Stand-in for the video-site extractor library's ListInfo: the first page of a list (kiosk,
// search, channel tab) with the cursor to the next one.
package org.schabi.newpipe.extractor;

import java.util.List;

public abstract class ListInfo {
    private final List<InfoItem> relatedItems;
    private final Page nextPage;

    protected ListInfo(final ListExtractor.InfoItemsPage first) {
        relatedItems = first.getItems();
        nextPage = first.getNextPage();
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    public Page getNextPage() {
        return nextPage;
    }
}
