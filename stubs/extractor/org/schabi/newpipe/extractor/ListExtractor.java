// Stand-in for the video-site extractor library's ListExtractor: only its InfoItemsPage, which the
// app reads from the getMoreItems calls.
package org.schabi.newpipe.extractor;

import java.util.List;

public final class ListExtractor {
    private ListExtractor() {}

    public static final class InfoItemsPage {
        private final List<InfoItem> items;
        private final Page nextPage;

        public InfoItemsPage(final List<InfoItem> items, final Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<InfoItem> getItems() {
            return items;
        }

        /** Null when this is the last page. */
        public Page getNextPage() {
            return nextPage;
        }
    }
}
