// Stand-in for the video-site extractor library's NewPipe: only the members this app calls.
package org.schabi.newpipe.extractor;

import java.util.Locale;

import org.schabi.newpipe.extractor.localization.Localization;

public final class NewPipe {
    private NewPipe() {}

    /** The JVM's default locale as a localization. */
    public static Localization getPreferredLocalization() {
        final Locale locale = Locale.getDefault();
        return new Localization(locale.getLanguage(), locale.getCountry());
    }
}
