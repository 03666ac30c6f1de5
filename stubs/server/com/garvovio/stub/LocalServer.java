// Stand-in for the app's remote services, for tests and the start command: the video service the
// extractor stand-in reads (lists, search, suggestions, channels, stream info, media, images, all
// computed from stubs/data/catalogue.json) and the app's backend (update config and APK,
// telemetry). Binds 127.0.0.1 on a port chosen at start and prints one line per request.
package com.garvovio.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalServer {
    private static final String SITE = "https://www.youtube.com";
    /** Items per kiosk or search page, and per channel tab page (channels are small). */
    private static final int PAGE = 4;
    private static final int TAB_PAGE = 2;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Path data;
    private final JSONObject streams;
    /** Keyed by lower-case handle: handles match case-insensitively, as on the site. */
    private final Map<String, JSONObject> channels = new LinkedHashMap<>();
    /** Videos, then shorts (marked "short"), in catalogue order. */
    private final Map<String, JSONObject> items = new LinkedHashMap<>();
    private final List<String> telemetry = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Set<String> botChecks = ConcurrentHashMap.newKeySet();
    private final Map<String, Headers> seen = new ConcurrentHashMap<>();
    private volatile String config;
    private final ExecutorService pool = Executors.newFixedThreadPool(6, r -> {
        final Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;

    private LocalServer(final Path data) throws IOException, JSONException {
        this.data = data;
        final JSONObject cat = new JSONObject(Files.readString(data.resolve("catalogue.json")));
        streams = cat.getJSONObject("streams");
        final JSONArray chs = cat.getJSONArray("channels");
        for (int i = 0; i < chs.length(); i++) {
            final JSONObject ch = chs.getJSONObject(i);
            channels.put(ch.getString("handle").toLowerCase(Locale.ROOT), ch);
        }
        for (final String kind : List.of("videos", "shorts")) {
            final JSONArray arr = cat.getJSONArray(kind);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject v = arr.getJSONObject(i).put("short", kind.equals("shorts"));
                items.put(v.getString("id"), v);
            }
        }
        // The update's hash and size are those of the APK file it names, next to the config.
        final JSONObject conf = new JSONObject(Files.readString(data.resolve("update/config.json")));
        conf.remove("_comment");
        final JSONObject update = conf.optJSONObject("update");
        if (update != null) {
            final byte[] apk = Files.readAllBytes(data.resolve("update").resolve(update.getString("apkUrl")));
            update.put("sizeBytes", apk.length).put("sha256", sha256(apk));
        }
        config = conf.toString(2);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on a free port with the data in the system property garvovio.stubData (default stubs/data). */
    public static LocalServer start() throws IOException {
        final Path data = Path.of(System.getProperty("garvovio.stubData", "stubs/data"));
        try {
            return new LocalServer(data);
        } catch (final JSONException e) {
            throw new IOException("Bad stub data in " + data, e);
        }
    }

    /** The base URL, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Every JSON body POSTed to /api/t, in arrival order. */
    public List<String> telemetry() {
        return List.copyOf(telemetry);
    }

    /** Replaces what /update/config.json serves; null makes it answer 404. */
    public void setConfig(final String json) {
        config = json;
    }

    /** Requests whose path (and query) starts with pathPrefix answer with code until cleared. */
    public void fail(final String pathPrefix, final int code) {
        failures.put(pathPrefix, code);
    }

    public void clearFailures() {
        failures.clear();
    }

    /** The next stream-info request for videoId answers the bot check (403 "bot-check"). */
    public void botCheckOnce(final String videoId) {
        botChecks.add(videoId);
    }

    /** The request headers of the last request for uri (path and query), or null if none came. */
    public Headers headers(final String uri) {
        return seen.get(uri);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(final HttpExchange ex) {
        seen.put(ex.getRequestURI().toString(), ex.getRequestHeaders());
        int status;
        try {
            status = route(ex);
        } catch (final Exception e) {
            status = 500;
            try {
                send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } catch (final IOException ignored) {
                // The headers were already sent; the client sees a cut-off answer.
            }
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + status);
        ex.close();
    }

    private int route(final HttpExchange ex) throws Exception {
        final String uri = ex.getRequestURI().toString();
        for (final Map.Entry<String, Integer> f : failures.entrySet()) {
            if (uri.startsWith(f.getKey())) {
                return text(ex, f.getValue(), "failed");
            }
        }
        final String method = ex.getRequestMethod();
        final String path = ex.getRequestURI().getPath();
        final Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        final String[] p = path.substring(1).split("/");
        if (method.equals("POST") && path.equals("/api/t")) {
            final String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            telemetry.add(body);
            System.out.println("[stub] telemetry " + body);
            return send(ex, 204, "text/plain", new byte[0]);
        }
        if (!method.equals("GET") && !method.equals("HEAD")) {
            return text(ex, 405, "method not allowed");
        }
        final int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        switch (p[0] + "/" + p.length) {
            case "update/2":
                if (p[1].equals("config.json")) {
                    final String c = config;
                    return c == null ? text(ex, 404, "no config") : json(ex, c);
                }
                return file(ex, data.resolve("update"), p[1]);
            case "img/2":
                return file(ex, data.resolve("img"), p[1]);
            case "media/3": {
                final JSONObject v = items.get(p[1]);
                return v == null || v.optBoolean("live") ? text(ex, 404, "no such video")
                        : file(ex, data.resolve("media"), p[2]);
            }
            case "live/3": {
                final JSONObject v = items.get(p[1]);
                if (v == null || !v.optBoolean("live")) {
                    return text(ex, 404, "not live");
                }
                return p[2].equals("index.m3u8") ? send(ex, 200, "application/vnd.apple.mpegurl",
                        livePlaylist().getBytes(StandardCharsets.UTF_8))
                        : p[2].matches("\\d+\\.ts") ? file(ex, data.resolve("media"),
                        streams.getJSONObject("live").getString("segment")) : text(ex, 404, "no segment");
            }
            case "api/2":
                if (p[1].equals("search")) {
                    final String term = q.getOrDefault("q", "");
                    return page(ex, search(term), "/api/search?q=" + encode(term), offset, PAGE);
                }
                if (p[1].equals("suggest")) {
                    return json(ex, new JSONObject().put("suggestions",
                            new JSONArray(suggest(q.getOrDefault("q", "")))).toString());
                }
                break;
            case "api/3":
                if (p[1].equals("kiosk")) {
                    final List<JSONObject> list = new ArrayList<>();
                    for (final JSONObject it : items.values()) {
                        if (strings(it.optJSONArray("kiosks")).contains(p[2])) {
                            list.add(it);
                        }
                    }
                    return list.isEmpty() ? text(ex, 404, "no such kiosk")
                            : page(ex, list, "/api/kiosk/" + encode(p[2]), offset, PAGE);
                }
                if (p[1].equals("channel")) {
                    return channel(ex, p[2]);
                }
                if (p[1].equals("stream")) {
                    final JSONObject v = items.get(p[2]);
                    if (v == null) {
                        return text(ex, 404, "no such video");
                    }
                    if (botChecks.remove(p[2])) {
                        return text(ex, 403, "bot-check");
                    }
                    return json(ex, streamInfo(v).toString());
                }
                break;
            case "api/4": {
                final JSONObject ch = channels.get(p[2].toLowerCase(Locale.ROOT));
                if (p[1].equals("channel") && ch != null && List.of("videos", "shorts").contains(p[3])) {
                    return page(ex, ofChannel(ch, p[3].equals("shorts")),
                            "/api/channel/" + ch.getString("handle") + "/" + p[3], offset, TAB_PAGE);
                }
                break;
            }
            default:
                break;
        }
        return text(ex, 404, "not found");
    }

    // ---- video service ----

    private String url(final JSONObject v) throws JSONException {
        return SITE + (v.getBoolean("short") ? "/shorts/" : "/watch?v=") + v.getString("id");
    }

    private JSONObject channelOf(final JSONObject v) throws JSONException {
        return channels.get(v.getString("channel").toLowerCase(Locale.ROOT));
    }

    /** A list item, as in kiosk, search, channel and related lists. */
    private JSONObject item(final JSONObject v) throws Exception {
        final JSONObject ch = channelOf(v);
        return new JSONObject()
                .put("url", url(v))
                .put("name", v.getString("title"))
                .put("uploaderName", ch.getString("name"))
                .put("thumbnails", new JSONArray().put(image(v.getString("thumb"))))
                .put("uploaderAvatars", new JSONArray().put(image(ch.getString("avatar"))))
                .put("duration", v.getLong("duration"))
                .put("viewCount", v.getLong("views"))
                .put("textualUploadDate", v.opt("uploaded"))
                .put("streamType", v.optBoolean("live") ? "LIVE_STREAM" : "VIDEO_STREAM")
                .put("shortFormContent", v.getBoolean("short"));
    }

    /** {"url", "width", "height"} of a PNG in img/, its size read from the PNG header. */
    private JSONObject image(final String file) throws Exception {
        final byte[] head = new byte[24];
        try (InputStream in = Files.newInputStream(data.resolve("img").resolve(file))) {
            in.readNBytes(head, 0, head.length);
        }
        final ByteBuffer b = ByteBuffer.wrap(head);
        return new JSONObject().put("url", url() + "/img/" + file)
                .put("width", b.getInt(16)).put("height", b.getInt(20));
    }

    private JSONObject streamInfo(final JSONObject v) throws Exception {
        final String id = v.getString("id");
        final boolean live = v.optBoolean("live");
        final JSONObject o = item(v)
                .put("likeCount", v.getLong("likes"))
                .put("uploaderSubscriberCount", channelOf(v).getLong("subscribers"))
                .put("description", new JSONObject().put("content", html(v.getString("description")))
                        .put("type", "HTML"));
        final JSONObject profile = streams.getJSONObject(v.getBoolean("short") ? "short" : "video");
        for (final String[] kind : new String[][] {{"audioStreams", "audio"}, {"videoStreams", "muxed"},
                {"videoOnlyStreams", "videoOnly"}}) {
            final JSONArray out = new JSONArray();
            final JSONArray specs = live ? new JSONArray() : profile.getJSONArray(kind[1]);
            for (int i = 0; i < specs.length(); i++) {
                final JSONObject s = new JSONObject(specs.getJSONObject(i).toString());
                final String file = (String) s.remove("file");
                out.put(s.put("url", url() + "/media/" + id + "/" + file)
                        .put("contentLength", Files.size(data.resolve("media").resolve(file))));
            }
            o.put(kind[0], out);
        }
        if (live) {
            o.put("hlsUrl", url() + "/live/" + id + "/index.m3u8");
        }
        // Other videos, the same channel's first.
        final List<JSONObject> related = new ArrayList<>();
        for (final JSONObject it : items.values()) {
            if (!it.getBoolean("short") && it != v) {
                related.add(it);
            }
        }
        related.sort(Comparator.comparing(it -> !it.optString("channel").equals(v.optString("channel"))));
        final JSONArray rel = new JSONArray();
        for (final JSONObject it : related) {
            rel.put(item(it));
        }
        return o.put("relatedItems", rel);
    }

    /** Plain text as HTML, keeping line breaks and making links clickable. */
    private static String html(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replaceAll("(https?://[^\\s<]+)", "<a href=\"$1\">$1</a>")
                .replace("\n", "<br>");
    }

    private List<JSONObject> ofChannel(final JSONObject ch, final boolean shorts) throws JSONException {
        final List<JSONObject> list = new ArrayList<>();
        for (final JSONObject it : items.values()) {
            if (channelOf(it) == ch && it.getBoolean("short") == shorts) {
                list.add(it);
            }
        }
        return list;
    }

    private int channel(final HttpExchange ex, final String handle) throws Exception {
        final JSONObject ch = channels.get(handle.toLowerCase(Locale.ROOT));
        if (ch == null) {
            return text(ex, 404, "no such channel");
        }
        final String h = ch.getString("handle");
        final JSONArray tabs = new JSONArray();
        for (final String tab : List.of("videos", "shorts")) {
            if (!ofChannel(ch, tab.equals("shorts")).isEmpty()) {
                tabs.put(new JSONObject().put("url", SITE + "/@" + h + "/" + tab)
                        .put("contentFilters", new JSONArray().put(tab)));
            }
        }
        return json(ex, new JSONObject().put("name", ch.getString("name")).put("url", SITE + "/@" + h)
                .put("avatars", new JSONArray().put(image(ch.getString("avatar"))))
                .put("subscriberCount", ch.getLong("subscribers")).put("tabs", tabs).toString());
    }

    /** One page of list from offset; "next" is the path of the following page, absent at the end. */
    private int page(final HttpExchange ex, final List<JSONObject> list, final String self,
                     final int offset, final int size) throws Exception {
        final JSONArray arr = new JSONArray();
        for (int i = Math.max(0, offset); i < Math.min(list.size(), offset + size); i++) {
            arr.put(item(list.get(i)));
        }
        final JSONObject o = new JSONObject().put("items", arr);
        if (offset + size < list.size()) {
            o.put("next", self + (self.contains("?") ? "&" : "?") + "offset=" + (offset + size));
        }
        return json(ex, o.toString());
    }

    /** Items matching any query word, ranked: title 3, channel name 2, description 1 per word. */
    private List<JSONObject> search(final String term) throws JSONException {
        final List<String> words = new ArrayList<>();
        for (final String w : term.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        final Map<JSONObject, Integer> scores = new LinkedHashMap<>();
        for (final JSONObject it : items.values()) {
            final String title = it.getString("title").toLowerCase(Locale.ROOT);
            final String channel = channelOf(it).getString("name").toLowerCase(Locale.ROOT);
            final String desc = it.getString("description").toLowerCase(Locale.ROOT);
            int score = 0;
            for (final String w : words) {
                score += (title.contains(w) ? 3 : 0) + (channel.contains(w) ? 2 : 0) + (desc.contains(w) ? 1 : 0);
            }
            if (score > 0) {
                scores.put(it, score);
            }
        }
        final List<JSONObject> out = new ArrayList<>(scores.keySet());
        out.sort(Comparator.comparing(scores::get, Comparator.reverseOrder()));
        return out;
    }

    /** Titles and channel names starting with the query, then words starting with it, then titles containing it. */
    private List<String> suggest(final String query) throws JSONException {
        final String s = query.trim().toLowerCase(Locale.ROOT);
        final List<String> names = new ArrayList<>();
        for (final JSONObject it : items.values()) {
            names.add(it.getString("title").toLowerCase(Locale.ROOT));
        }
        for (final JSONObject ch : channels.values()) {
            names.add(ch.getString("name").toLowerCase(Locale.ROOT));
        }
        final Set<String> out = new LinkedHashSet<>();
        if (s.isEmpty()) {
            return List.of();
        }
        names.stream().filter(n -> n.startsWith(s)).forEach(out::add);
        for (final String n : names) {
            for (final String w : n.split("[^\\p{L}\\p{N}'-]+")) {
                if (w.startsWith(s) && !w.equals(s)) {
                    out.add(w);
                }
            }
        }
        names.stream().filter(n -> n.contains(s)).forEach(out::add);
        return out.stream().limit(10).toList();
    }

    /** A sliding live window of three 2-second segments, all the same file, numbered by the clock. */
    private static String livePlaylist() {
        final long n = System.currentTimeMillis() / 2000;
        final StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(n - 2).append('\n')
                .append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(n - 2).append('\n');
        for (long i = n - 2; i <= n; i++) {
            // Each segment restarts the same timestamps, so each one after the first is a discontinuity.
            m.append(i > n - 2 ? "#EXT-X-DISCONTINUITY\n" : "").append("#EXTINF:2.0,\n").append(i).append(".ts\n");
        }
        return m.toString();
    }

    // ---- HTTP ----

    /** A file of dir, with Range support (206 + Content-Range, 416 past the end) and HEAD. */
    private static int file(final HttpExchange ex, final Path dir, final String name) throws IOException {
        final Path f = dir.resolve(name);
        if (name.startsWith(".") || !Files.isRegularFile(f)) {
            return text(ex, 404, "no such file");
        }
        final long size = Files.size(f);
        long from = 0;
        long to = size - 1;
        int status = 200;
        final String range = ex.getRequestHeaders().getFirst("Range");
        final Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                return send(ex, 416, "text/plain", new byte[0]);
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        final long length = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", type(name));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", Long.toString(length));
            ex.sendResponseHeaders(status, -1);
            return status;
        }
        ex.sendResponseHeaders(status, length);
        try (FileChannel ch = FileChannel.open(f); OutputStream out = ex.getResponseBody()) {
            ch.transferTo(from, length, Channels.newChannel(out));
        }
        return status;
    }

    private static String type(final String name) {
        final String ext = name.substring(name.lastIndexOf('.') + 1);
        return switch (ext) {
            case "mp4" -> "video/mp4";
            case "m4a" -> "audio/mp4";
            case "webm" -> name.startsWith("audio") ? "audio/webm" : "video/webm";
            case "ts" -> "video/mp2t";
            case "png" -> "image/png";
            case "apk" -> "application/vnd.android.package-archive";
            case "json" -> "application/json";
            default -> "application/octet-stream";
        };
    }

    private static int json(final HttpExchange ex, final String body) throws IOException {
        return send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static int text(final HttpExchange ex, final int status, final String body) throws IOException {
        return send(ex, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static int send(final HttpExchange ex, final int status, final String type, final byte[] body)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (body.length == 0 || ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        return status;
    }

    private static Map<String, String> query(final String raw) {
        final Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (final String kv : raw.split("&")) {
                final int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private static List<String> strings(final JSONArray arr) throws JSONException {
        final List<String> out = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            out.add(arr.getString(i));
        }
        return out;
    }

    private static String encode(final String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String sha256(final byte[] bytes) throws IOException {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (final java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
