// Stand-in for the video-site extractor library's ChannelInfo: only the members this app calls,
// answered from the local video service.
package org.schabi.newpipe.extractor.channel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class ChannelInfo {
    private final String name;
    private final List<Image> avatars;
    private final List<ListLinkHandler> tabs = new ArrayList<>();

    private ChannelInfo(final JSONObject o) throws JSONException {
        name = o.getString("name");
        avatars = LocalService.images(o.getJSONArray("avatars"));
        final JSONArray arr = o.getJSONArray("tabs");
        for (int i = 0; i < arr.length(); i++) {
            final JSONObject tab = arr.getJSONObject(i);
            tabs.add(new ListLinkHandler(tab.getString("url"),
                    LocalService.strings(tab.getJSONArray("contentFilters"))));
        }
    }

    /** url is a channel URL, "https://www.youtube.com/@handle". */
    public static ChannelInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        return LocalService.get("/api/channel/" + LocalService.handle(url), ChannelInfo::new);
    }

    public String getName() {
        return name;
    }

    public List<Image> getAvatars() {
        return avatars;
    }

    /** A "videos" tab and, when the channel has shorts, a "shorts" tab. */
    public List<ListLinkHandler> getTabs() {
        return tabs;
    }
}
