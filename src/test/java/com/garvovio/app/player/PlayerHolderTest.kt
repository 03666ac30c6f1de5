/*
 * Tests the shared PlayerHolder under Robolectric against the local video service that LocalTest
 * provides. Each test starts playback through PlayerHolder, then uses until to step the main
 * looper while the player's own thread works, and checks the player's state, the service that was
 * started, or the headers the server recorded. PlayerHolder is reached statically, so its state
 * carries across tests, and the @After stop resets it before the next test.
 */
package com.garvovio.app.player

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.garvovio.app.LocalTest
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.Repo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamType
import java.time.Duration

/** The shared player against the local video service. */
@RunWith(RobolectricTestRunner::class)
class PlayerHolderTest : LocalTest() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val watch = "https://www.youtube.com/watch?v=mb-island"

    @After
    fun stop() = PlayerHolder.stop()

    /** Runs the main looper (and so the clock) until [done], while the player's thread works. */
    private fun until(done: () -> Boolean) {
        // Gives up after 2000 rounds, which is at most 20 s of looper time and about 4 s of real
        // sleep.
        repeat(2000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The real sleep lets the player's playback thread run between steps of the looper.
            Thread.sleep(2)
        }
        // The message carries the playback state, and the cause is the player's error, if it has
        // one.
        throw AssertionError("timed out in state ${PlayerHolder.player.playbackState}", PlayerHolder.player.playerError)
    }

    @Test
    fun aStreamPlaysAtTheAskedQualityUntilStopped() = runBlocking {
        PlayerHolder.playStream(Repo.stream(watch), 720)
        // The video format can still be null just after playback starts, so the test waits for
        // both conditions.
        until { PlayerHolder.player.isPlaying && PlayerHolder.player.videoFormat != null }
        assertEquals(720, PlayerHolder.player.videoFormat!!.height)
        // The 720p stream is video-only, so the audio is the audio stream merged in.
        assertNotNull(PlayerHolder.player.audioFormat)
        // The screen may have been opened with another form of the page URL.
        assertTrue(PlayerHolder.isCurrent("https://youtu.be/mb-island"))
        // Starting playback also starts a service, and resolving the recorded intent gives its
        // class name.
        val service = app.packageManager.resolveService(shadowOf(app).nextStartedService, 0)!!.serviceInfo
        assertEquals("com.garvovio.app.player.PlaybackService", service.name)
        // Leaving Shorts leaves a regular video alone.
        PlayerHolder.stopShorts()
        assertTrue(PlayerHolder.player.playWhenReady)
        PlayerHolder.stop()
        // After stop, no item is current, not even under the URL that was played.
        assertNull(PlayerHolder.nowPlaying)
        assertFalse(PlayerHolder.isCurrent(watch))
    }

    @Test
    fun aShortLoopsUntilShortsStop() = runBlocking {
        // The listener ORs each new result into the flag, so once a repeat is seen the flag stays
        // true.
        var repeated = false
        PlayerHolder.player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(item: MediaItem?, reason: Int) {
                repeated = repeated || reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT
            }
        })
        PlayerHolder.playShort(Repo.stream("https://www.youtube.com/shorts/mb-s-coin"))
        // A transition with the repeat reason shows that the short looped back to its start.
        until { repeated }
        assertTrue(PlayerHolder.shortsActive)
        // A playing short does not set nowPlaying.
        assertNull(PlayerHolder.nowPlaying)
        PlayerHolder.stopShorts()
        assertEquals(Player.STATE_IDLE, PlayerHolder.player.playbackState)
    }

    @Test
    fun aStreamWithNothingPlayableThrows() {
        // The StreamInfo has no video or audio streams added, so playStream has nothing to choose
        // and is expected to throw.
        val empty = StreamInfo(0, watch, watch, StreamType.VIDEO_STREAM, "mb-island", "Island", 0)
        assertThrows(IllegalStateException::class.java) { PlayerHolder.playStream(empty, 720) }
    }

    @Test
    fun mediaRequestsCarryTheClientsUserAgent() {
        // A stream URL of the Android client, as the site gives them.
        val path = "/media/mb-island/muxed360.mp4?c=ANDROID"
        PlayerHolder.playLocal(server.url() + path, "Island")
        // Waits until the local server has recorded the request for this path.
        until { server.headers(path) != null }
        assertEquals(YoutubeParsingHelper.getAndroidUserAgent(NewPipe.getPreferredLocalization()),
            server.headers(path).getFirst("User-Agent"))
    }

    @Test
    fun leavingTheAppPausesOnlyWithoutBackgroundPlay() = runBlocking {
        // Robolectric runs no androidx.startup provider, so no activity moves the process lifecycle:
        // the test moves it to the foreground and back.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Runs once with background play on and once with it off, on the same shared player.
        for (background in listOf(true, false)) {
            Prefs.backgroundPlay = background
            PlayerHolder.playStream(Repo.stream(watch), 360)
            process.currentState = Lifecycle.State.RESUMED
            // Moving the lifecycle from RESUMED to CREATED is the app going to the background;
            // playWhenReady should stay true only when background play is on.
            process.currentState = Lifecycle.State.CREATED
            assertEquals(background, PlayerHolder.player.playWhenReady)
        }
    }
}
