// Stand-in for the video-site extractor library's ServiceList: only the members this app calls.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.services.youtube.YoutubeService;

public final class ServiceList {
    private ServiceList() {}

    public static final YoutubeService YouTube = new YoutubeService();
}
