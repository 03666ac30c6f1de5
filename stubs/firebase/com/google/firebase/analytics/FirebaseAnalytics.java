// Stand-in for Firebase Analytics (no registry serves Firebase, and its servers can't be had): only
// the members this app calls. Events logged while collection is on are kept in memory in place of
// being uploaded, and each is printed as one line.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** What would have been uploaded: event name, then its parameters. */
    public final List<String> logged = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (!enabled) return;
        StringBuilder line = new StringBuilder(name);
        if (params != null) for (String k : params.keySet()) line.append(' ').append(k).append('=').append(params.get(k));
        logged.add(line.toString());
        System.out.println("[analytics] " + line);
    }
}
