// Stand-in for the video-site extractor library's YoutubeParsingHelper: only the members this app
// calls. A streaming URL names its client in the "c" query parameter; the User-Agents are
// stand-in strings of each client's shape.
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.localization.Localization;

public final class YoutubeParsingHelper {
    private YoutubeParsingHelper() {}

    private static boolean isClient(final String url, final String client) {
        return client.equals(LocalService.param(url, "c"));
    }

    public static boolean isAndroidStreamingUrl(final String url) {
        return isClient(url, "ANDROID");
    }

    public static boolean isIosStreamingUrl(final String url) {
        return isClient(url, "IOS");
    }

    public static boolean isVisionOsStreamingUrl(final String url) {
        return isClient(url, "VISIONOS");
    }

    public static String getAndroidUserAgent(final Localization localization) {
        return "com.google.android.youtube/20.0 (Linux; U; Android 15; "
                + country(localization) + ") gzip";
    }

    public static String getIosUserAgent(final Localization localization) {
        return "com.google.ios.youtube/20.0 (iPhone; U; CPU iOS 18_0 like Mac OS X; "
                + country(localization) + ")";
    }

    public static String getVisionOsUserAgent(final Localization localization) {
        return "Mozilla/5.0 (Apple Vision Pro; CPU visionOS 2_0 like Mac OS X; "
                + country(localization) + ") AppleWebKit/605.1.15 (KHTML, like Gecko)";
    }

    private static String country(final Localization localization) {
        final String c = localization == null ? "" : localization.getCountryCode();
        return c.isEmpty() ? "US" : c;
    }
}
