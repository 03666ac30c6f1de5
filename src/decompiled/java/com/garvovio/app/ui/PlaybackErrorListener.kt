/*
 * Reports playback failures for one video URL to the screen and to telemetry. Only onPlayerError
 * has a body. It drops the error unless PlayerHolder still reports url as current, writes readable
 * text into the shared playError state, and logs the Media3 error code name plus any HTTP status
 * along with the current PlayerHolder quality. Every other listener override is empty.
 * VideoScreenDisposable keeps an instance and passes it to the held player when disposed.
 */
package com.garvovio.app.ui

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import com.garvovio.app.player.PlayerHolder
import com.garvovio.app.telemetry.Telemetry
import u4.d1_2
import u4.d_2
import u4.g0_2
import u4.j0_2
import u4.j1_2
import u4.j_2
import u4.l0_2
import u4.l1_2
import u4.o0_2
import u4.o1_2
import u4.q0_2
import u4.r0
import u4.s0
import u4.t0
import u4.u0_2
import w4.c_2

/**
 * Player listener that feeds the screen's error text and sends telemetry.
 * Errors are dropped once the player is no longer on [url].
 */
internal class PlaybackErrorListener(
    private val url: String,
    private val playError: MutableState<String?>,
) : s0 {

    /**
     * Runs for each player error. A stale error that got past the url check would overwrite
     * playError for the video now shown.
     */
    override fun onPlayerError(error: PlaybackException) {
        // Ignore errors from a player that has since moved on to another video.
        if (!PlayerHolder.isCurrent(url)) return
        // Setting the MutableState value makes composables reading playError recompose with the
        // new text. It replaces any earlier message rather than adding to it.
        playError.value = friendlyPlaybackError(error)
        // The safe cast yields null when the cause is absent or is not an invalid HTTP response.
        // The status is then left out of both the message and the details.
        val http = error.cause as? HttpDataSource.InvalidResponseCodeException
        // Example: with response code 404 the message is the error code name followed by " (HTTP
        // 404)"; without an HTTP cause only the code name is sent.
        val kind = error.errorCodeName +
            (http?.responseCode?.let { " (HTTP $it)" } ?: "")
        // The area is fixed to playback. The details carry the quality PlayerHolder holds when the
        // error arrives, plus the HTTP status, which is null for non-HTTP causes.
        Telemetry.error(
            area = "playback",
            message = kind,
            throwable = error,
            details = mapOf("quality" to PlayerHolder.quality, "http" to http?.responseCode),
        )
    }

    /**
     * This and all following overrides have empty bodies, so audio, track, timeline and other
     * player events are ignored.
     */
    override fun onAudioAttributesChanged(audioAttributes: d_2?) {}
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onAvailableCommandsChanged(availableCommands: q0_2?) {}
    /**
     * Deprecated overloads are overridden alongside their replacements, as with both onCues forms,
     * and both stay empty.
     */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Any?>?) {}
    override fun onCues(cues: c_2?) {}
    override fun onDeviceInfoChanged(deviceInfo: j_2?) {}
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    override fun onEvents(player: u0_2?, events: r0?) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}
    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    override fun onMediaItemTransition(mediaItem: g0_2?, reason: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: j0_2?) {}
    override fun onMetadata(metadata: l0_2?) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
    override fun onPlaybackParametersChanged(playbackParameters: o0_2?) {}
    override fun onPlaybackStateChanged(playbackState: Int) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onPlaylistMetadataChanged(mediaMetadata: j0_2?) {}
    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onPositionDiscontinuity(
        oldPosition: t0?,
        newPosition: t0?,
        reason: Int,
    ) {
    }
    override fun onRenderedFirstFrame() {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onTimelineChanged(timeline: d1_2?, reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: j1_2?) {}
    override fun onTracksChanged(tracks: l1_2?) {}
    override fun onVideoSizeChanged(videoSize: o1_2?) {}
    override fun onVolumeChanged(volume: Float) {}
}
