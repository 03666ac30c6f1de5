// Stand-in for the video-site extractor library's YoutubeService: only the members this app calls;
// lists, streams and suggestions come from the local video service.
package org.schabi.newpipe.extractor.services.youtube;

import java.util.List;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

public final class YoutubeService extends StreamingService {
    private final KioskList kioskList = new KioskList(
            List.of("Trending", "trending_gaming", "trending_music", "live"), "trending_music");

    @Override
    public SuggestionExtractor getSuggestionExtractor() {
        return new SuggestionExtractor();
    }

    @Override
    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory();
    }

    @Override
    public KioskList getKioskList() {
        return kioskList;
    }
}
