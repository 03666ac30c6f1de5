package com.garvovio.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.Repo
import com.garvovio.app.player.PlayerHolder
import com.garvovio.app.player.Streams
import com.garvovio.app.telemetry.Telemetry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.schabi.newpipe.extractor.stream.StreamInfo

/**
 * Per-screen UI state: the screen's stream info, quality choice and error text.
 * The player itself lives in [PlayerHolder].
 */
class VideoVM : ViewModel() {

    var info: StreamInfo? by mutableStateOf(null)

    var error: String? by mutableStateOf(null)

    /** Starts at the app-level pick. */
    var quality by mutableIntStateOf(Prefs.playbackQuality)

    private var url: String? = null

    /**
     * Load the screen's stream. No-op when [url] is what this VM already has.
     * [force] drops the cache entry and refetches.
     */
    fun load(url: String, force: Boolean = false) {
        // Skips only for the same url, unforced, with info already loaded, so a failed load is
        // retried on the next call.
        if (url == this.url && !force && info != null) return
        this.url = url
        // Cleared up front so an earlier failure's text is not shown during the new fetch.
        error = null
        if (force) {
            Repo.invalidate(url)
            info = null
        }
        viewModelScope.launch {
            val fetched = try {
                Repo.stream(url)
            } catch (c: CancellationException) {
                throw c
            } catch (t: Throwable) {
                // Falls back to the exception's class name when it has no message.
                error = t.message ?: t::class.java.simpleName
                Telemetry.error(
                    kind = "extract",
                    title = "Video failed to load: ${t::class.java.simpleName}",
                    throwable = t,
                )
                // On failure, info and quality keep their previous values.
                return@launch
            }
            val qualities = Streams.qualities(fetched)
            // keep what the live player is on if it's an option here;
            // else follow the current pick, stepping down to the nearest available
            quality = when {
                PlayerHolder.isCurrent(url) && PlayerHolder.quality in qualities ->
                    PlayerHolder.quality
                // With no qualities available, the current pick is kept.
                qualities.isEmpty() -> quality
                quality in qualities -> quality
                else -> qualities.firstOrNull { it <= quality } ?: qualities.last()
            }
            // Set after quality, so by the time info is non-null the quality has already been
            // chosen.
            info = fetched
        }
    }

}
