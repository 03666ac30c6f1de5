/*
 * Reports events to Firebase Analytics through one static FirebaseAnalytics handle. init sets the
 * handle, but only if a FirebaseApp exists. log, event and screen each return early when the
 * handle is null or Telemetry reports telemetry disabled, so calls made before init or while
 * disabled are dropped without being queued. setEnabled only switches collection on a handle that
 * already exists. event turns each Pair's value into a Bundle entry chosen by its runtime type.
 */
package com.garvovio.app.telemetry;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Event reporting via Firebase Analytics.
 Events are only logged while telemetry is enabled (via [Telemetry.getEnabled]); otherwise the
 logging calls below do nothing.
 */
public final class Analytics {
    /**
     * Null until init finds a FirebaseApp; every reporting method reads it into a local first.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    /**
     * The caller fills the Bundle through params, and params is never invoked when the event is
     * skipped.
     */
    private static void log(String event, Function1<? super Bundle, Unit> params) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null || !Telemetry.INSTANCE.getEnabled()) {
            return;
        }

        Bundle bundle = new Bundle();
        params.invoke(bundle);
        analytics.logEvent(event, bundle);
    }

    public static void event(String event, Pair... extras) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null || !Telemetry.INSTANCE.getEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Keys are cast to String. For example, Pair("n", 3) becomes putLong("n", 3), Pair("ok",
        // true) becomes putString("ok", "true"), and a null value adds no key.
        for (Pair keyValue : extras) {
            String key = (String) keyValue.getFirst();

            Object value = keyValue.getSecond();
            if (value instanceof Integer) {
                // Integers are widened to long, so int and long values are sent with the same
                // type.
                bundle.putLong(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                bundle.putString(key, String.valueOf(((Boolean) value).booleanValue()));
            } else if (value != null) {
                // Other values are sent as text of at most 100 characters.
                bundle.putString(key, StringsKt.take(value.toString(), 100));
            }
        }
        analytics.logEvent(event, bundle);
    }

    // Does nothing until a FirebaseApp exists; collection then follows the telemetry setting.
    public static void init(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            return;
        }
        // Collection starts out matching the current telemetry setting; setEnabled changes it
        // later.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.setAnalyticsCollectionEnabled(Telemetry.INSTANCE.getEnabled());
        firebaseAnalytics = analytics;
    }

    public static void screen(String name) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null || !Telemetry.INSTANCE.getEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        // screen_class receives the same value as screen_name.
        bundle.putString("screen_name", name);
        bundle.putString("screen_class", name);
        analytics.logEvent("screen_view", bundle);
    }

    /**
     * Before init this does nothing and the value is not kept; init reads Telemetry's setting on
     * its own.
     */
    public static void setEnabled(boolean enabled) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            analytics.setAnalyticsCollectionEnabled(enabled);
        }
    }
}
