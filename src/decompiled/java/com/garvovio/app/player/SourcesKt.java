/*
 * Derives a quality number for a video stream from the leading digits of its resolution string,
 * falling back to the stream's height.
 */
package com.garvovio.app.player;

import kotlin.text.StringsKt;

import org.schabi.newpipe.extractor.stream.VideoStream;

public final class SourcesKt {
    public static final int getQ(final VideoStream input) {
        var tmp = input.resolution;
        var len = tmp.length();
        // Cuts at the first non-digit, so "720p60" becomes "720" and yields 720, while "p720"
        // yields no number and the height is used.
        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(tmp.charAt(i))) {
                tmp = tmp.substring(0, i);
                break;
            }
        }

        var resolution = StringsKt.toIntOrNull(tmp);
        return resolution != null ? resolution: input.getHeight();
    }
}
