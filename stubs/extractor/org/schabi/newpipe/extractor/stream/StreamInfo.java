// Stand-in for the video-site extractor library's StreamInfo: only the members this app calls,
// answered from the local video service.
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.LocalService;

public final class StreamInfo {
    private final String url;
    private final StreamType streamType;
    private final String name;
    private List<Image> thumbnails = List.of();
    private List<Image> uploaderAvatars = List.of();
    private String uploaderName;
    private long viewCount = -1;
    private long likeCount = -1;
    private long uploaderSubscriberCount = -1;
    private long duration;
    private String textualUploadDate;
    private Description description;
    private String hlsUrl = "";
    private List<InfoItem> relatedItems = List.of();
    private List<AudioStream> audioStreams = List.of();
    private List<VideoStream> videoStreams = List.of();
    private List<VideoStream> videoOnlyStreams = List.of();

    /** serviceId, originalUrl, id and ageLimit are accepted for the library's signature only. */
    public StreamInfo(final int serviceId, final String url, final String originalUrl,
                      final StreamType streamType, final String id, final String name,
                      final int ageLimit) {
        this.url = url;
        this.streamType = streamType;
        this.name = name;
    }

    /**
     * url is a watch, shorts, live or youtu.be URL. Throws SignInConfirmNotBotException when the
     * service answers with its bot check, ParsingException for an unknown video.
     */
    public static StreamInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        // Unlike the library, which reads the video through the service's stream extractor, this
        // stub ignores service and asks the local service for the id found in url.
        final String id = LocalService.streamId(url);
        return LocalService.get("/api/stream/" + LocalService.encode(id), o -> {
            final StreamInfo info = new StreamInfo(0, o.getString("url"), url,
                    StreamType.valueOf(o.getString("streamType")), id, o.getString("name"), 0);
            info.thumbnails = LocalService.images(o.getJSONArray("thumbnails"));
            info.uploaderAvatars = LocalService.images(o.getJSONArray("uploaderAvatars"));
            info.uploaderName = LocalService.optString(o, "uploaderName");
            info.viewCount = o.optLong("viewCount", -1);
            info.likeCount = o.optLong("likeCount", -1);
            info.uploaderSubscriberCount = o.optLong("uploaderSubscriberCount", -1);
            info.duration = o.getLong("duration");
            info.textualUploadDate = LocalService.optString(o, "textualUploadDate");
            final JSONObject d = o.getJSONObject("description");
            info.description = new Description(d.getString("content"),
                    "HTML".equals(d.getString("type")) ? Description.HTML : Description.PLAIN_TEXT);
            info.hlsUrl = o.optString("hlsUrl", "");
            final List<InfoItem> related = new ArrayList<>();
            final JSONArray arr = o.getJSONArray("relatedItems");
            for (int i = 0; i < arr.length(); i++) {
                related.add(new StreamInfoItem(arr.getJSONObject(i)));
            }
            info.relatedItems = related;
            info.audioStreams = streams(o.getJSONArray("audioStreams"), AudioStream::new);
            info.videoStreams = streams(o.getJSONArray("videoStreams"), VideoStream::new);
            info.videoOnlyStreams = streams(o.getJSONArray("videoOnlyStreams"), VideoStream::new);
            return info;
        });
    }

    private static <T> List<T> streams(final JSONArray arr, final LocalService.Reader<T> reader)
            throws JSONException {
        final List<T> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            out.add(reader.read(arr.getJSONObject(i)));
        }
        return out;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(final List<Image> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<Image> getUploaderAvatars() {
        return uploaderAvatars;
    }

    public void setUploaderAvatars(final List<Image> uploaderAvatars) {
        this.uploaderAvatars = uploaderAvatars;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(final String uploaderName) {
        this.uploaderName = uploaderName;
    }

    /** -1 when unknown. */
    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(final long viewCount) {
        this.viewCount = viewCount;
    }

    /** -1 when unknown. */
    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(final long likeCount) {
        this.likeCount = likeCount;
    }

    /** -1 when unknown. */
    public long getUploaderSubscriberCount() {
        return uploaderSubscriberCount;
    }

    public void setUploaderSubscriberCount(final long uploaderSubscriberCount) {
        this.uploaderSubscriberCount = uploaderSubscriberCount;
    }

    /** Seconds; 0 for live streams. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public void setTextualUploadDate(final String textualUploadDate) {
        this.textualUploadDate = textualUploadDate;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(final Description description) {
        this.description = description;
    }

    /** The HLS playlist of a live stream; empty when there is none. */
    public String getHlsUrl() {
        return hlsUrl;
    }

    /** Other videos to watch next. */
    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    /** Audio-only streams. */
    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    /** Streams with video and audio. */
    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }
}
