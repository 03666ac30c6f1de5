// Stand-in for the video-site extractor library's Image: only the members this app calls.
package org.schabi.newpipe.extractor;

public final class Image {
    public enum ResolutionLevel { HIGH, MEDIUM }

    private final String url;
    private final int height;

    /** The width and level are accepted for the library's signature; the app reads neither. */
    public Image(final String url, final int height, final int width, final ResolutionLevel level) {
        this.url = url;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }
}
