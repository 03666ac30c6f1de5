// Stand-in for the video-site extractor library's MediaFormat: the formats the local video service
// offers (named by the catalogue's stream profiles).
package org.schabi.newpipe.extractor;

public enum MediaFormat { MPEG_4, WEBM, M4A, WEBMA }
