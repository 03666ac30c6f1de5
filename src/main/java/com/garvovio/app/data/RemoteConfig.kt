package com.garvovio.app.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.garvovio.app.BuildConfig
import com.garvovio.app.net.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

object RemoteConfig {

    private val CONFIG_URL = BuildConfig.CONFIG_URL

    /* Built-in defaults; their lists also stand in when a config leaves them out. */
    val DEFAULT = AppConfig(
        update = null,
        banner = null,
        shortsChannels = listOf(
            "MrBeast",
            "zachking",
            "DanielLaBelle",
            "MarkRober",
            "dudeperfect",
            "BeYouNick",
            "TechnicalGuruji",
            "CarryMinati",
            "dhruvrathee",
            "ashishchanchlanivines",
            "airrack",
            "DrewGooden",
            "MattRife",
            "5MinuteCraftsYouTube",
            "SlivkiShow",
        ),
        hiddenKiosks = listOf("Trending"),
    )

    /**
     * Compose state, so readers recompose when a refresh replaces the config.
     */
    var config by mutableStateOf(DEFAULT)
        private set

    /**
     * Any failure, including a null raw string or a missing required field, yields null for the
     * whole config rather than a partial one.
     */
    private fun parse(raw: String?): AppConfig? = runCatching {
        val root = JSONObject(raw!!)
        val base = URL(CONFIG_URL)

        // An absent "update" gives null. A present one missing versionCode, versionName or apkUrl
        // rejects the entire config.
        val update = root.optJSONObject("update")?.let { u ->
            UpdateInfo(
                versionCode = u.getInt("versionCode"),
                versionName = u.getString("versionName"),
                /* Relative URLs resolve against the config URL. */
                apkUrl = URL(base, u.getString("apkUrl")).toString(),
                sha256 = u.optString("sha256").takeIf { it.length == 64 },
                sizeBytes = u.optLong("sizeBytes"),
                minVersionCode = u.optInt("minVersionCode", 0),
                changelog = strings(u.optJSONArray("changelog")),
            )
        }

        val banner = root.optJSONObject("banner")?.let { b ->
            Banner(
                id = b.getString("id"),
                text = b.getString("text"),
                // Only absolute http(s) links are kept.
                url = b.optString("url").takeIf { it.startsWith("http") },
            )
        }

        // An absent or all-blank channel list falls back to the defaults, unlike hiddenKiosks
        // below.
        val channels = strings(root.optJSONArray("shortsChannels")).ifEmpty {
            DEFAULT.shortsChannels
        }
        /* An explicit "hiddenKiosks" list, even an empty one, replaces the
         * default; an absent key keeps it. */
        val hidden = root.optJSONArray("hiddenKiosks")
            ?.let(::strings) ?: DEFAULT.hiddenKiosks

        AppConfig(update, banner, channels, hidden)
    }.getOrNull()

    private fun strings(arr: JSONArray?): List<String> {
        if (arr == null) return emptyList()
        // Blank entries are dropped, so a list of only blanks counts as empty.
        return (0 until arr.length())
            .map { arr.getString(it) }
            .filter { it.isNotBlank() }
    }

    /* Applies the config cached by the last refresh, if it parses. */
    fun init() {
        // With no cached config, or one that fails to parse, the built-in defaults stay in place.
        parse(Prefs.cachedConfig)?.let { config = it }
    }

    /* Fetches a fresh config off the main thread; failures come back in the Result. */
    suspend fun refresh(): Result<AppConfig> = runCatching {
        val raw = withContext(Dispatchers.IO) {
            // The no-cache header asks intermediaries for a fresh copy, not a stored response.
            val req = Request.Builder().url(CONFIG_URL).header("Cache-Control", "no-cache").build()
            Http.client.newCall(req).execute().use { r ->
                if (!r.isSuccessful) error("Update server returned HTTP ${r.code}")
                r.body!!.string()
            }
        }
        // The raw text is cached only after it parses, so a bad response never replaces the last
        // good cache.
        val parsed = parse(raw) ?: error("Update server sent an invalid config")
        /* Cache the raw config for the next start. */
        Prefs.cachedConfig = raw
        config = parsed
        parsed
    }
}
