// Stand-in for the video-site extractor library's Description: only the members this app calls.
package org.schabi.newpipe.extractor.stream;

public final class Description {
    public static final int HTML = 1;
    public static final int PLAIN_TEXT = 3;

    private final String content;
    private final int type;

    public Description(final String content, final int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
