// Stand-in for the video-site extractor library's StreamInfoItem: only the members this app calls,
// read from one list item of the local video service.
package org.schabi.newpipe.extractor.stream;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class StreamInfoItem extends InfoItem {
    private final String uploaderName;
    private final List<Image> thumbnails;
    private final List<Image> uploaderAvatars;
    private final long duration;
    private final long viewCount;
    private final String textualUploadDate;
    private final StreamType streamType;
    private final boolean shortFormContent;

    /**
     * Unlike the library, whose constructor takes a service id, URL, name and stream type and
     * leaves the rest to setters, this stub reads every field from one JSON list item and has no
     * setters.
     */
    public StreamInfoItem(final JSONObject o) throws JSONException {
        super(o.getString("url"), o.getString("name"));
        uploaderName = LocalService.optString(o, "uploaderName");
        thumbnails = LocalService.images(o.getJSONArray("thumbnails"));
        uploaderAvatars = LocalService.images(o.getJSONArray("uploaderAvatars"));
        duration = o.getLong("duration");
        viewCount = o.optLong("viewCount", -1);
        textualUploadDate = LocalService.optString(o, "textualUploadDate");
        streamType = StreamType.valueOf(o.getString("streamType"));
        shortFormContent = o.optBoolean("shortFormContent");
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public List<Image> getUploaderAvatars() {
        return uploaderAvatars;
    }

    /** Seconds; 0 for live streams. */
    public long getDuration() {
        return duration;
    }

    /** -1 when unknown. */
    public long getViewCount() {
        return viewCount;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public boolean isShortFormContent() {
        return shortFormContent;
    }
}
