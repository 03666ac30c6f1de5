// Stand-in for the video-site extractor library's AudioTrackType: only the members this app calls.
package org.schabi.newpipe.extractor.stream;

public enum AudioTrackType { ORIGINAL }
