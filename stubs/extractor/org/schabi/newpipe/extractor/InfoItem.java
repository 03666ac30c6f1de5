// Stand-in for the video-site extractor library's InfoItem: only the members this app calls.
package org.schabi.newpipe.extractor;

public abstract class InfoItem {
    private final String url;
    private final String name;

    protected InfoItem(final String url, final String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
