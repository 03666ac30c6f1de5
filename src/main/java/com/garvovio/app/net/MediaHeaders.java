/*
 * An OkHttp interceptor that rewrites headers on a copy of each request, chosen by its URL. URLs
 * that the NewPipe YouTube helper recognises as Android, iOS or visionOS streaming get that
 * client's User-Agent for the preferred localization. Other hosts ending in googlevideo.com get a
 * desktop Firefox User-Agent plus youtube.com Origin and Referer. All other requests pass through
 * unchanged.
 */
package com.garvovio.app.net;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/**
 * Intercept requests for YT stream resources (to set precise identity)
 */
final class MediaHeaders implements Interceptor {
    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final var req = chain.request();
        final var url = req.url().toString();
        final var loc = NewPipe.getPreferredLocalization();
        final var builder = req.newBuilder();

        // The checks stop at the first match, so a helper-recognised streaming URL gets only its
        // client User-Agent and no Origin or Referer.
        if (YoutubeParsingHelper.isAndroidStreamingUrl(url)) {
            // header replaces any existing value rather than adding a second one.
            builder.header("User-Agent", YoutubeParsingHelper.getAndroidUserAgent(loc));
        } else if (YoutubeParsingHelper.isIosStreamingUrl(url)) {
            builder.header("User-Agent", YoutubeParsingHelper.getIosUserAgent(loc));
        } else if (YoutubeParsingHelper.isVisionOsStreamingUrl(url)) {
            builder.header("User-Agent", YoutubeParsingHelper.getVisionOsUserAgent(loc));
        } else if (StringsKt.endsWith(req.url().host(), "googlevideo.com", false)) {
            builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:140.0) " +
                    "Gecko/20100101 Firefox/140.0");
            builder.header("Origin", "https://www.youtube.com");
            builder.header("Referer", "https://www.youtube.com/");
        }

        return chain.proceed(builder.build());
    }

    public static final MediaHeaders INSTANCE;

    private MediaHeaders() {}

    static {
        INSTANCE = new MediaHeaders();
    }
}
