package com.garvovio.app.net;

import collections.CollectionCopy;

import durations.Durations;

import okhttp3.OkHttpClient;

/**
 * Holds two shared clients built once in the static initializer. Reuse them rather than building
 * new ones per request.
 */
public final class Http {
    public static final Http INSTANCE = new Http();
    private static final OkHttpClient client;
    private static final OkHttpClient media;

    public final OkHttpClient getClient() {
        return client;
    }

    public final OkHttpClient getMedia() {
        return media;
    }

    private Http() {}

    static {
        // Sets two builder durations of 15 and 30 seconds on the base client.
        final var base = new OkHttpClient.Builder();
        base.v = Durations.ofSeconds(15L);
        base.w = Durations.ofSeconds(30L);
        client = new OkHttpClient(base);

        // the media client starts from the base client's settings and adds MediaHeaders
        final var builder = new OkHttpClient.Builder();
        builder.a = client.q;
        builder.b = client.r;
        final var interceptors = builder.c;
        CollectionCopy.addAllTo(client.s, interceptors);
        CollectionCopy.addAllTo(client.t, builder.d);
        builder.e = client.u;
        builder.f = client.v;
        builder.g = client.w;
        builder.h = client.x;
        builder.i = client.y;
        builder.j = client.z;
        builder.k = client.A;
        builder.l = client.B;
        builder.m = client.C;
        builder.n = client.D;
        builder.o = client.E;
        builder.p = client.F;
        builder.q = client.G;
        builder.r = client.H;
        builder.s = client.I;
        builder.t = client.J;
        builder.u = client.K;
        builder.v = client.L;
        builder.w = client.M;
        builder.x = client.N;
        builder.y = client.O;
        builder.z = client.P;
        // Added after the copied interceptors, so MediaHeaders runs after them.
        interceptors.add(MediaHeaders.INSTANCE);
        media = new OkHttpClient(builder);
    }
}
