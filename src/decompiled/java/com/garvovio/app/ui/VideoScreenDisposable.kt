/*
 * On dispose, passes the held listener to N on PlayerHolder's shared player, then turns fullscreen
 * off through AppState.
 */
package com.garvovio.app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import c5.h0_2
import com.garvovio.app.player.PlayerHolder

internal class VideoScreenDisposable(
    private val listener: PlaybackErrorListener
) : DisposableEffectResult {
    override fun dispose() {
        val player: ExoPlayer = PlayerHolder.player
        (player as h0_2).N(listener)
        // Leaving the screen also leaves fullscreen.
        AppState.setFullscreen(false)
    }
}
