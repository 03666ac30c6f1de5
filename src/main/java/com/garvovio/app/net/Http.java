package com.garvovio.app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds two shared clients built once in the static initializer. Reuse them rather than building
 * new ones per request.
 */
public final class Http {
    public static final Http INSTANCE = new Http();
    public static final OkHttpClient client;
    public static final OkHttpClient media;

    public final OkHttpClient getClient() {
        return client;
    }

    public final OkHttpClient getMedia() {
        return media;
    }

    private Http() {}

    static {
        // Sets the connect and read timeouts of 15 and 30 seconds on the base client.
        client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        // the media client starts from the base client's settings and adds MediaHeaders
        // after the copied interceptors, so MediaHeaders runs after them.
        media = client.newBuilder().addInterceptor(MediaHeaders.INSTANCE).build();
    }
}
