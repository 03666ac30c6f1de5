// Stand-in for the video-site extractor library's SuggestionExtractor: only the members this app
// calls, answered from the local video service.
package org.schabi.newpipe.extractor.suggestion;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class SuggestionExtractor {
    public List<String> suggestionList(final String query) throws IOException, ExtractionException {
        return LocalService.get("/api/suggest?q=" + LocalService.encode(query),
                o -> LocalService.strings(o.getJSONArray("suggestions")));
    }
}
