package com.garvovio.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.garvovio.app.data.VideoItem

/**
 * Cross-screen app state: PiP, fullscreen, whether the intro is done, the deep link waiting to be
 * opened, and the Shorts seed. Compose state, so every reader recomposes on a change.
 */
object AppState {
    var inPip by mutableStateOf(false)
    var fullscreen by mutableStateOf(false)
    var introDone by mutableStateOf(false)
    var pendingLink by mutableStateOf<String?>(null)
    /** The shelf's shorts and the index tapped, for the Shorts tab to start from. */
    var shortsSeed by mutableStateOf<Pair<List<VideoItem>, Int>?>(null)
}
