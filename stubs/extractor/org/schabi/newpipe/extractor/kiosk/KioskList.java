// Stand-in for the video-site extractor library's KioskList: the site's kiosk ids, each listed at
// "https://www.youtube.com/feed/ID" and answered by the local video service.
package org.schabi.newpipe.extractor.kiosk;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public final class KioskList {
    private final Set<String> ids;
    private final String defaultId;

    public KioskList(final List<String> ids, final String defaultId) {
        this.ids = Collections.unmodifiableSet(new LinkedHashSet<>(ids));
        this.defaultId = defaultId;
    }

    public Set<String> getAvailableKiosks() {
        return ids;
    }

    public String getDefaultKioskId() {
        return defaultId;
    }

    public ListLinkHandlerFactory getListLinkHandlerFactoryByType(final String type)
            throws ExtractionException {
        if (!ids.contains(type)) {
            throw new ExtractionException("No kiosk " + type);
        }
        // Every kiosk shares one factory with a fixed feed prefix; the library returns the factory
        // registered for each kiosk.
        return new ListLinkHandlerFactory("https://www.youtube.com/feed/");
    }
}
