/*
 * Shows a compact player card for the current item and polls the shared PlayerHolder player every
 * half-second to turn its position into a progress fraction from 0 to 1. A tap anywhere on the
 * card calls onClick. The play/pause and stop buttons call PlayerHolder directly. The polled
 * fraction sets the filled width of a 2 dp strip along the bottom. Polling starts again whenever
 * playing.url changes.
 */
package com.garvovio.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garvovio.app.player.NowPlaying
import com.garvovio.app.player.PlayerHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Compact player card: video preview, title and uploader, play/pause and stop buttons,
 * and a thin progress strip along the bottom.
 */
@Composable
fun MiniPlayer(playing: NowPlaying, onClick: () -> Unit) {
    // Poll the shared player's progress every half-second while this item is shown.
    var progress by remember { mutableFloatStateOf(0f) }
    // Keyed on playing.url, so a new url cancels this loop and launches a fresh one; leaving
    // composition also cancels it.
    LaunchedEffect(playing.url) {
        while (isActive) {
            val dur = PlayerHolder.player.duration
            // A non-positive duration gives 0 rather than dividing by it; e.g. position 50000 with
            // duration 200000 gives 0.25, and coerceIn keeps any overshoot at 1.
            progress = if (dur > 0) (PlayerHolder.player.currentPosition.toFloat() / dur).coerceIn(0f, 1f) else 0f
            delay(500)
        }
    }
    Column(modifier = Modifier
        .padding(horizontal = 8.dp)
        .padding(bottom = 6.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .background(Surface2)
        .clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.height(62.dp).padding(start = 6.dp, end = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier
                .width(88.dp)
                .height(50.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Bg)) {
                // The thumbnail is only drawn when one exists; otherwise the Bg background shows
                // behind the player surface.
                if (playing.thumbnail != null) {
                    Thumb(playing.thumbnail, Modifier.fillMaxSize())
                }
                // Declared after Thumb, so the surface is drawn over the thumbnail in this Box.
                PlayerSurface(modifier = Modifier.fillMaxSize(), useController = false, resizeFill = true)
            }
            // weight(1f) gives the text whatever width the fixed-size preview and buttons leave.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(playing.title, maxLines = 1, overflow = TextOverflow.Ellipsis, color = TextHi, style = MaterialTheme.typography.bodyMedium)
                Text(playing.uploader, maxLines = 1, color = TextMid, style = MaterialTheme.typography.bodySmall)
            }
            // Taps here are handled by the button itself rather than reaching the card's onClick.
            IconButton(onClick = { PlayerHolder.toggle() }) {
                Icon(if (PlayerHolder.isPlaying()) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = "play/pause", tint = TextHi)
            }
            IconButton(onClick = { PlayerHolder.stop() }) {
                Icon(Icons.Filled.Close, contentDescription = "stop", tint = TextMid)
            }
        }
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .background(Surface3)) {
            // The fill width is the polled fraction of the track, so 0.25 fills a quarter of it.
            Box(modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress)
                .background(Brand))
        }
    }
}
