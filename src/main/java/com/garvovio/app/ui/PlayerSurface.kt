package com.garvovio.app.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.garvovio.app.R
import com.garvovio.app.player.PlayerHolder

/**
 * Hosts a PlayerView bound to the shared player. [inPip] inflates R.layout.player_texture (a
 * texture-view surface) instead of a plain black PlayerView; [onFullscreenChanged], when given,
 * receives fullscreen button clicks.
 */
@Composable
fun PlayerSurface(
    modifier: Modifier = Modifier,
    useController: Boolean = true,
    resizeFill: Boolean = false,
    inPip: Boolean = false,
    onFullscreenChanged: ((Boolean) -> Unit)? = null,
) {
    AndroidView(
        factory = { context ->
            val view = if (inPip) {
                LayoutInflater.from(context).inflate(R.layout.player_texture, null) as PlayerView
            } else {
                PlayerView(context).apply {
                    setBackgroundColor(Color.BLACK)
                    setShutterBackgroundColor(Color.BLACK)
                }
            }
            view.apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setShowNextButton(false)
                setShowPreviousButton(false)
                setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
                // Without a callback no listener is set, and update leaves the button state alone.
                if (onFullscreenChanged != null) setFullscreenButtonClickListener { onFullscreenChanged(it) }
            }
        },
        modifier = modifier,
        // Unbinding keeps the shared player from staying attached to a released view.
        onRelease = { it.player = null },
        update = {
            it.player = PlayerHolder.player
            it.useController = useController
            it.resizeMode = if (resizeFill) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT
            if (onFullscreenChanged != null) it.setFullscreenButtonState(AppState.fullscreen)
        },
    )
}
