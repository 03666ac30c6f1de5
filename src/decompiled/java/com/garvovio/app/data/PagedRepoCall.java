/*
 * Defers one of three two-argument repository calls until invoke runs, chosen by callId: 0 and 1
 * fetch a further page of a kiosk or search feed, and any other value starts a search feed.
 */
package com.garvovio.app.data;

import fn.Thunk;

import java.io.Serializable;

import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

/** A repo call taking two arguments, chosen by {@code callId}. */
public final class PagedRepoCall implements Thunk {
    public final int callId;
    /**
     * Both arguments are stored untyped, and invoke casts them to what the chosen call needs, so a
     * mismatched pair fails with ClassCastException only when invoked.
     */
    public final Serializable $source;
    public final Serializable $page;

    public PagedRepoCall(Serializable source, Serializable page, int i) {
        this.callId = i;
        this.$source = source;
        this.$page = page;
    }

    @Override
    public final Object invoke() {
        switch (this.callId) {
            case 0:
                String str = (String) this.$source;
                Page page = (Page) this.$page;
                return Repo$kioskFeed$3$1.fetchMore(str, page);
            case 1:
                SearchQueryHandler searchQueryHandler = (SearchQueryHandler) this.$source;
                Page page2 = (Page) this.$page;
                return Repo$searchFeed$3$1.fetchMore(searchQueryHandler, page2);
            default:
                String str2 = (String) this.$source;
                String str3 = (String) this.$page;
                return Repo.searchFeedFor(str2, str3);
        }
    }
}
