package com.garvovio.app.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import com.garvovio.app.download.DownloadStore
import com.garvovio.app.player.PlayerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Downloads from the screens: the download sheet, the Library's rows and menus, the local player. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest : UiTest() {
    @After
    fun clear() = server.clearFailures()

    /** Lets the downloads run until [text] shows. */
    private fun until(text: String) {
        repeat(30) { if (shown(text) > 0) return else settle(0.5) }
        node(text).assertExists()
    }

    /** From the first card's menu on Home, the audio of that video, then to the Library. */
    private fun saveAudio() = tap("Home", "More", "Download", "Audio only", "Library")

    @Test
    fun aCardsMenuSavesThroughTheSheetAndTheLibraryFiltersPlaysOpensAndDeletes() {
        launch()
        tap("More", "Download")
        settle(2.0)
        // Each quality with its size (the served files'), then audio only.
        listOf("1080p  ·  HD", "38 KB", "360p  ·  MP4", "22 KB", "Audio only  ·  M4A", "32 KB").forEach { node(it).assertExists() }
        node("Audio only").performClick()
        settle(0.5)
        node("Saving audio").assertExists()
        tap("Library")
        until("32 KB  ·  Available offline")
        node("1 saved").assertExists()
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "Download complete" })
        tap("Videos")
        assertEquals(0, shown("I Hired an Orchestra"))
        tap("All", "I Hired an Orchestra")

        // The local player goes fullscreen by the player's own button; Back leaves fullscreen, then the player.
        settle(2.0)
        assertEquals(Player.STATE_READY, PlayerHolder.player.playbackState)
        val uri = DownloadStore.items.value.single().fileUri
        assertEquals(uri, PlayerHolder.nowPlaying!!.url)
        scenario.onActivity { it.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!.performClick() }
        settle()
        assertEquals(0, shown("I Hired an Orchestra"))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
        assertTrue(!AppState.fullscreen && shown("I Hired an Orchestra") == 1)
        tap("Back")
        node("1 saved").assertExists()

        tap("More", "Open with")
        val chooser = shadowOf(app).nextStartedActivity
        val open = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(uri to "audio/*", open.dataString to open.type)
        tap("More", "Delete file", "Browse videos")
        node("Music").assertExists()
        // The local file plays on in the mini player until stopped there.
        tap("stop")
        assertEquals(null, PlayerHolder.nowPlaying)
    }

    @Test
    fun aFailedDownloadShowsItsReasonAndRetriesAndARunningOneCancels() {
        launch()
        // The media is missing: the job fails after its retries.
        server.fail("/media/mb-orchestra/", 404)
        saveAudio()
        until("HTTP 404")
        server.clearFailures()
        tap("More", "Retry")
        until("32 KB  ·  Available offline")

        // Now it answers 500, so a new job stays running through its chunk retries.
        server.fail("/media/mb-orchestra/", 500)
        saveAudio()
        until("0%")
        tap("More", "Cancel")
        until("Cancelled")
    }
}
