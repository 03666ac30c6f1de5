// Stand-in for the video-site extractor library's Stream: only the members this app calls. The
// local video service gives each stream as a direct URL to a file it serves.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

public abstract class Stream {
    private final String content;
    private final MediaFormat format;
    private final ItagItem itagItem;

    Stream(final JSONObject o) throws JSONException {
        content = o.getString("url");
        format = MediaFormat.valueOf(o.getString("format"));
        itagItem = new ItagItem(o.getLong("contentLength"));
    }

    /** The stream's URL (isUrl() is always true here). */
    public String getContent() {
        return content;
    }

    public boolean isUrl() {
        return true;
    }

    public DeliveryMethod getDeliveryMethod() {
        return DeliveryMethod.PROGRESSIVE_HTTP;
    }

    public MediaFormat getFormat() {
        return format;
    }

    public ItagItem getItagItem() {
        return itagItem;
    }
}
