// Stand-in for the video-site extractor library's AudioStream: only the members this app calls.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioStream extends Stream {
    private final int bitrate;
    private final int averageBitrate;
    private final AudioTrackType audioTrackType;

    AudioStream(final JSONObject o) throws JSONException {
        super(o);
        bitrate = o.getInt("bitrate");
        averageBitrate = o.optInt("averageBitrate", -1);
        audioTrackType = o.isNull("audioTrackType") ? null
                : AudioTrackType.valueOf(o.getString("audioTrackType"));
    }

    /** Null when the track is not flagged. */
    public AudioTrackType getAudioTrackType() {
        return audioTrackType;
    }

    public int getBitrate() {
        return bitrate;
    }

    /** -1 when unknown. */
    public int getAverageBitrate() {
        return averageBitrate;
    }
}
