// Stand-in for the video-site extractor library's DeliveryMethod: the local video service serves
// every stream as a plain (progressive) HTTP file.
package org.schabi.newpipe.extractor.stream;

public enum DeliveryMethod { PROGRESSIVE_HTTP }
