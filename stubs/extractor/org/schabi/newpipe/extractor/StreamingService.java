// Stand-in for the video-site extractor library's StreamingService: only the members this app calls.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

public abstract class StreamingService {
    public abstract SuggestionExtractor getSuggestionExtractor();

    public abstract SearchQueryHandlerFactory getSearchQHFactory();

    public abstract KioskList getKioskList();
}
