/*
 * Keeps user settings in a private SharedPreferences file named "prefs". Four settings are also
 * held in Compose state so that UI reading them recomposes when they change. The other three
 * settings read and write storage directly. init must run before any setter or storage-backed
 * getter; the state-backed getters return their defaults until then.
 */
package com.garvovio.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit

object Prefs {
    /**
     * Using this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var sp: SharedPreferences
    private val qualityState = mutableIntStateOf(720)
    private val backgroundPlayState = mutableStateOf(true)

    fun init(context: Context) {
        sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        qualityState.intValue = sp.getInt("quality", 720)
        backgroundPlayState.value = sp.getBoolean("background_play", true)
        // These state fields are declared further down, but init is an ordinary function, so they
        // are already initialized when it runs.
        autoUpdateState.value = sp.getBoolean("auto_update", true)
        telemetryState.value = sp.getBoolean("telemetry", true)
    }

    var playbackQuality: Int
        get() = qualityState.intValue
        set(value) {
            // State is updated first; edit {} applies without committing, so the disk write
            // happens asynchronously.
            qualityState.intValue = value
            sp.edit { putInt("quality", value) }
        }

    var backgroundPlay: Boolean
        get() = backgroundPlayState.value
        set(value) {
            backgroundPlayState.value = value
            sp.edit { putBoolean("background_play", value) }
        }

    /**
     * Not backed by state, so UI does not observe changes; it defaults to 0.
     */
    var skippedUpdate: Int
        get() = sp.getInt("skipped_update", 0)
        set(v) = sp.edit { putInt("skipped_update", v) }

    /**
     * Null means nothing has been dismissed; storing null removes the key.
     */
    var dismissedBanner: String?
        get() = sp.getString("dismissed_banner", null)
        set(id) = sp.edit { putString("dismissed_banner", id) }

    var cachedConfig: String?
        get() = sp.getString("config", null)
        set(json) = sp.edit { putString("config", json) }

    private val autoUpdateState = mutableStateOf(true)
    var autoUpdate: Boolean
        get() = autoUpdateState.value
        set(value) { autoUpdateState.value = value; sp.edit { putBoolean("auto_update", value) } }

    private val telemetryState = mutableStateOf(true)
    var telemetry: Boolean
        get() = telemetryState.value
        set(value) { telemetryState.value = value; sp.edit { putBoolean("telemetry", value) } }
}
