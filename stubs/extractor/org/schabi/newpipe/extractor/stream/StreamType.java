// Stand-in for the video-site extractor library's StreamType: only the members this app calls.
package org.schabi.newpipe.extractor.stream;

public enum StreamType { VIDEO_STREAM, LIVE_STREAM, AUDIO_LIVE_STREAM }
