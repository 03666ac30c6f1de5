// Stand-in for the video-site extractor library's Localization: only the members this app calls.
package org.schabi.newpipe.extractor.localization;

public final class Localization {
    private final String languageCode;
    private final String countryCode;

    public Localization(final String languageCode, final String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /** Empty when the locale names no country. */
    public String getCountryCode() {
        return countryCode;
    }
}
