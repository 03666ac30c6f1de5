// Stand-in for the video-site extractor library's VideoStream: only the members this app calls.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class VideoStream extends Stream {
    /** E.g. "720p" or "720p60". */
    public final String resolution;
    private final int height;
    private final String codec;
    private final int fps;

    VideoStream(final JSONObject o) throws JSONException {
        super(o);
        resolution = o.getString("resolution");
        height = o.getInt("height");
        codec = LocalService.optString(o, "codec");
        fps = o.getInt("fps");
    }

    public int getHeight() {
        return height;
    }

    /** E.g. "avc1.4d401f"; null when unknown. */
    public String getCodec() {
        return codec;
    }

    public int getFps() {
        return fps;
    }
}
