// Stand-in transport for the video-site extractor library (no such class in the library): asks the
// local video service (base URL from the system property garvovio.service, read at each call)
// over HTTP and reads its JSON answers into the library's types.
package org.schabi.newpipe.extractor.services.youtube;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.exceptions.SignInConfirmNotBotException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public final class LocalService {
    private LocalService() {}

    /** Reads a JSON answer; org.json's JSONException is checked on Android. */
    public interface Reader<T> {
        T read(JSONObject json) throws JSONException;
    }

    private static final Pattern HANDLE = Pattern.compile("/@([^/?#]+)");
    private static final Pattern STREAM_ID = Pattern.compile(
            "(?:[?&]v=|youtube\\.com/(?:shorts|live)/|youtu\\.be/)([A-Za-z0-9_-]+)");

    /** GETs path from the service: 404 = content not available, 403 "bot-check" = bot check. */
    public static <T> T get(final String path, final Reader<T> reader)
            throws IOException, ParsingException {
        final String base = System.getProperty("garvovio.service");
        if (base == null || base.isBlank()) {
            throw new IOException("Video service not configured (system property garvovio.service)");
        }
        final HttpURLConnection c = (HttpURLConnection) URI.create(base.replaceAll("/+$", "") + path)
                .toURL().openConnection();
        c.setConnectTimeout(10_000);
        c.setReadTimeout(20_000);
        try {
            final int code = c.getResponseCode();
            final InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            final String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code == 403 && body.equals("bot-check")) {
                throw new SignInConfirmNotBotException("Sign in to confirm you're not a bot: " + path);
            }
            if (code == 404) {
                throw new ParsingException("Not available: " + path);
            }
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            return reader.read(new JSONObject(body));
        } catch (final JSONException e) {
            throw new ParsingException("Unreadable answer for " + path, e);
        } finally {
            c.disconnect();
        }
    }

    /** One page of a list: {"items": [...], "next": path or null}. */
    public static InfoItemsPage page(final String path) throws IOException, ParsingException {
        return get(path, o -> {
            final JSONArray arr = o.getJSONArray("items");
            final List<InfoItem> items = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                items.add(new StreamInfoItem(arr.getJSONObject(i)));
            }
            return new InfoItemsPage(items, o.isNull("next") ? null : new Page(o.getString("next")));
        });
    }

    public static InfoItemsPage page(final Page page) throws IOException, ParsingException {
        if (!Page.isValid(page)) {
            throw new IllegalArgumentException("No next page");
        }
        return page(page.getUrl());
    }

    public static List<Image> images(final JSONArray arr) throws JSONException {
        final List<Image> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            final JSONObject o = arr.getJSONObject(i);
            final int height = o.getInt("height");
            out.add(new Image(o.getString("url"), height, o.getInt("width"),
                    height >= 720 ? Image.ResolutionLevel.HIGH : Image.ResolutionLevel.MEDIUM));
        }
        return out;
    }

    public static List<String> strings(final JSONArray arr) throws JSONException {
        final List<String> out = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            out.add(arr.getString(i));
        }
        return out;
    }

    /** A string member, or null when absent or JSON null. */
    public static String optString(final JSONObject o, final String key) throws JSONException {
        return o.isNull(key) ? null : o.getString(key);
    }

    public static String encode(final String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The decoded value of a query parameter of url, or null. */
    public static String param(final String url, final String name) {
        final Matcher m = Pattern.compile("[?&]" + Pattern.quote(name) + "=([^&#]*)").matcher(url);
        return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : null;
    }

    /** "https://www.youtube.com/@handle[/tab]" gives the encoded handle. */
    public static String handle(final String url) throws ParsingException {
        final Matcher m = HANDLE.matcher(url);
        if (!m.find()) {
            throw new ParsingException("Not a channel URL: " + url);
        }
        return m.group(1);
    }

    /** The id in a watch, shorts, live or youtu.be URL. */
    public static String streamId(final String url) throws ParsingException {
        final Matcher m = STREAM_ID.matcher(url);
        if (!m.find()) {
            throw new ParsingException("Not a video URL: " + url);
        }
        return m.group(1);
    }
}
