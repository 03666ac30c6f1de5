/*
 * Converts extractor results into the app's VideoItem model: toVideo keeps only stream results,
 * null-checks the required fields, defaults a missing uploader to an empty string, and uses best
 * to pick the thumbnail and avatar URLs by image height.
 */
package com.garvovio.app.data;

import text.Strings;

import java.util.Iterator;
import java.util.List;

import collections.ListUtils;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public final class RepoKt {
    /** Picks the URL of the tallest image, falling back to the first one. */
    public static final String best(List<Image> list) {
        Image tallest;
        list.getClass();
        Iterator<Image> iterator = list.iterator();
        // An empty list leaves tallest null, so the fallback below also yields null.
        if (!iterator.hasNext()) {
            tallest = null;
        } else {
            tallest = iterator.next();
            if (iterator.hasNext()) {
                int maxHeight = tallest.getHeight();
                do {
                    Image candidate = iterator.next();
                    int height = candidate.getHeight();
                    // The strict comparison keeps the earlier image on ties; heights 90, 180, 180
                    // select the second image.
                    if (maxHeight < height) {
                        tallest = candidate;
                        maxHeight = height;
                    }
                } while (iterator.hasNext());
            }
        }
        // If the tallest image has a null URL, the first image's URL is returned instead, which
        // may itself be null.
        if (tallest != null) {
            String url = tallest.getUrl();
            if (url != null) {
                return url;
            }
        }
        Image first = (Image) ListUtils.firstOrNull(list);
        return first != null ? first.getUrl() : null;
    }

    static final VideoItem toVideo(InfoItem infoItem) {
        String uploader;
        boolean isShortForm;
        // Any item that isn't a StreamInfoItem yields null rather than a VideoItem.
        StreamInfoItem streamInfoItem = (StreamInfoItem) (!(infoItem instanceof StreamInfoItem) ? null : infoItem);
        if (streamInfoItem == null) {
            return null;
        }
        StreamInfoItem stream = streamInfoItem;
        String url = stream.getUrl();
        url.getClass();
        String name = stream.getName();
        name.getClass();
        String uploaderName = stream.getUploaderName();
        if (uploaderName == null) {
            uploader = "";
        } else {
            uploader = uploaderName;
        }
        List<Image> list = stream.getThumbnails();
        list.getClass();
        String thumb = RepoKt.best(list);
        long duration = stream.getDuration();
        long views = stream.getViewCount();
        String uploaded = stream.getTextualUploadDate();
        // An item counts as short-form when the extractor flags it or its URL contains "/shorts/".
        if (stream.isShortFormContent() || Strings.contains(stream.getUrl(), "/shorts/", false)) {
            isShortForm = true;
        } else {
            isShortForm = false;
        }
        StreamType streamType = stream.getStreamType();
        // Live status comes from the stream type alone, and avatars go through best as well, so an
        // empty avatar list gives a null avatar URL.
        VideoItem videoItem = new VideoItem(url, name, uploader, thumb, duration, views, uploaded, isShortForm, streamType == StreamType.LIVE_STREAM, RepoKt.best(stream.getUploaderAvatars()));
        return videoItem;
    }
}
