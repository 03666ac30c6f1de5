/*
 * Robolectric tests that drive the app's main activity as a user would, through Compose semantics
 * nodes, the activity scenario and the Android view tree, and check the results on the
 * process-wide PlayerHolder player and AppState flags. The private helpers wrap the recurring
 * steps: tapping a tab, polling until playback catches up, pressing Back, delivering a link to the
 * running activity, reading the shared text, and finding the PlayerView or the status-bar state.
 * PlayerHolder and AppState outlive each test, so reset clears them before launch() builds the
 * screen.
 */
package com.garvovio.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.platform.app.InstrumentationRegistry
import com.garvovio.app.data.Prefs
import com.garvovio.app.player.PlaybackService
import com.garvovio.app.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Watching as a user does it: the video screen, Shorts, the mini player, links, background play. */
@RunWith(RobolectricTestRunner::class)
class WatchTest : UiTest() {
    /**
     * A getter, not a stored value, so each read goes to whatever player PlayerHolder holds at
     * that moment.
     */
    private val player get() = PlayerHolder.player
    private fun watch(id: String) = "https://www.youtube.com/watch?v=$id"

    // Before the launch, whose settling applies these writes: written after a test's last settle,
    // Compose state would stay pending into the next test.
    @Before
    fun reset() {
        // PlayerHolder is shared by every test in the process, so a video left playing by one test
        // would otherwise still be current in the next.
        PlayerHolder.stop()
        AppState.inPip = false
    }

    private fun tab(label: String) {
        // onNode needs exactly one match, and requiring a click action keeps plain text with the
        // same label from making the match ambiguous.
        rule.onNode(hasText(label) and hasClickAction()).performClick()
        settle(3.0)
    }

    /** Settles until [done], as playback starts on the player's own thread. */
    private fun waitFor(done: () -> Boolean) {
        // Checks up to 40 times with settle(0.25) between checks, then asserts once more, so a
        // condition that never comes true fails with its last reading.
        repeat(40) { if (done()) return; settle(0.25) }
        assertTrue(done())
    }

    /**
     * Goes through the dispatcher so the app's registered Back callbacks run as they would for a
     * real press, e.g. leaving fullscreen before leaving the video.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }.also { settle() }

    private fun link(intent: Intent) {
        // callActivityOnNewIntent hands the intent to the activity that is already running, which
        // is the path a link takes while the app is open.
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }
        settle(3.0)
    }

    /** The text the chooser that was just started shares. */
    private fun shared() = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        .getStringExtra(Intent.EXTRA_TEXT)

    private fun playerView(): PlayerView {
        // Walks the view tree depth first with each parent ahead of its children.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        lateinit var view: PlayerView
        // first() throws when no PlayerView is attached, so a bare playerView() call also asserts
        // that the view still exists.
        scenario.onActivity { view = all(it.window.decorView).filterIsInstance<PlayerView>().first() }
        return view
    }

    private fun barsShown(): Boolean {
        var shown = false
        // Fullscreen is checked through the status-bar insets rather than only through AppState.
        scenario.onActivity { shown = it.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()) }
        return shown
    }

    @Test
    fun theVideoScreenPlaysAtTheDefaultQualityWithItsDetailsAndActions() {
        // Set before launch so the first playback already uses this quality preference.
        Prefs.playbackQuality = 480
        launch()
        node("I Hired an Orchestra").performClick()
        waitFor { player.isPlaying }
        // A height of 480 shows that the chosen track follows the preference.
        assertEquals(480, player.videoFormat!!.height)
        assertTrue(playerView().useController)
        listOf("61.2M views", "1 week ago", "412M subscribers", "1.8M", "Up next", "I Spent 7 Days").forEach { node(it).assertExists() }
        node("Show more").performClick()
        settle()
        node("Show less").assertExists()

        // The quality button is labelled with the current quality, and tapping it lists the other
        // qualities.
        node("480p").performClick()
        settle()
        listOf("1080p", "720p", "360p").forEach { node(it).assertExists() }
        node("720p").performClick()
        // Switching tracks finishes on the player's own thread, so the test polls for the new
        // height.
        waitFor { player.videoFormat?.height == 720 }

        playerView().findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!.performClick()
        settle()
        assertTrue(AppState.fullscreen)
        assertFalse(barsShown())
        assertEquals(0, shown("Up next"))
        // Back leaves fullscreen first, not the video.
        back()
        assertFalse(AppState.fullscreen)
        assertTrue(barsShown())
        node("Up next").assertExists()

        node("Share").performClick()
        assertEquals(watch("mb-orchestra"), shared())
        node("Download").performClick()
        settle()
        node("Audio only").assertExists()
        node("Close sheet").performClick()
        settle()

        // Robolectric records picture-in-picture but leaves telling the activity to the test.
        node("Pop out").performClick()
        scenario.onActivity {
            assertTrue(it.isInPictureInPictureMode)
            // The configuration is passed unchanged; only the PiP flag matters for the layout
            // switch.
            it.onPictureInPictureModeChanged(true, it.resources.configuration)
        }
        settle()
        // In PiP only the video remains, so the details are gone while playerView() still has to
        // find the PlayerView.
        assertEquals(0, shown("Up next"))
        playerView()
        scenario.onActivity { it.onPictureInPictureModeChanged(false, it.resources.configuration) }
        settle()

        node("I Spent 7 Days").performClick()
        settle(3.0)
        // Tapping a related video makes its URL current in place of the first video.
        assertTrue(PlayerHolder.isCurrent(watch("mb-island")))
        // The related video replaced the first one, so Back goes home.
        back()
        node("Library").assertExists()
    }

    @Test
    fun aLiveItemPlaysItsHlsPlaylist() {
        launch()
        link(Intent(Intent.ACTION_VIEW, Uri.parse(watch("zk-radio"))))
        waitFor { player.playbackState == Player.STATE_READY && player.isPlaying }
        assertTrue(player.isCurrentMediaItemLive)
        assertTrue(server.headers("/live/zk-radio/index.m3u8") != null)
        // Segments are numbered by the server's clock in 2-second steps.
        val now = System.currentTimeMillis() / 2000
        // For example, a clock reading of 1,700,000,000,000 ms gives segment 850,000,000, and the
        // range checks that number and the 30 before it, which covers the last minute.
        assertTrue((now - 30..now).any { server.headers("/live/zk-radio/$it.ts") != null })
        assertEquals(0, shown("Playback stopped"))
    }

    @Test
    fun playbackAndLoadErrorsShowWithRetry() {
        launch()
        // The player gives up after its retries; the reason is shown and reported.
        server.fail("/media/mb-island", 403)
        link(Intent(Intent.ACTION_VIEW, Uri.parse(watch("mb-island"))))
        // Moves the main looper's clock forward 20 seconds in one-second steps, settling each
        // time, so that time-based retries can run out.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); settle(0.2) }
        node("The video server refused the stream").assertExists()
        assertTrue(server.telemetry().any { "ERROR_CODE_IO_BAD_HTTP_STATUS (HTTP 403)" in it })
        // The failure is cleared before Retry so that the retry succeeds.
        server.clearFailures()
        rule.onNodeWithText("Retry").performClick()
        waitFor { player.isPlaying }
        assertEquals(0, shown("Playback stopped"))

        // This time the app's stream lookup fails before the player gets a URL, and the status
        // shows up as the error text.
        server.fail("/api/stream", 500)
        link(Intent(Intent.ACTION_VIEW, Uri.parse(watch("mb-arcade"))))
        node("HTTP 500").assertExists()
        server.clearFailures()
        rule.onNodeWithText("Retry").performClick()
        settle(3.0)
        assertTrue(PlayerHolder.isCurrent(watch("mb-arcade")))
    }

    @Test
    fun shortsPlayLoopPauseShareSaveFetchAheadAndStopOnLeaving() {
        launch()
        tab("Shorts")
        waitFor { player.isPlaying }
        assertTrue(PlayerHolder.shortsActive)
        // Shorts loop the current item instead of moving on to the next one.
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        // The first short's URI is kept so the swipe below can be detected as a change of item.
        val first = player.currentMediaItem!!.localConfiguration!!.uri
        // Each tap on the centre of the screen toggles playWhenReady.
        rule.onRoot().performTouchInput { click(center) }
        settle()
        assertFalse(player.playWhenReady)
        rule.onRoot().performTouchInput { click(center) }
        settle()
        assertTrue(player.playWhenReady)

        node("Share").performClick()
        assertTrue(shared()!!.contains("/shorts/"))
        node("Save").performClick()
        settle()
        node("Audio only").assertExists()
        node("Close sheet").performClick()
        settle()

        // The next short was fetched ahead, so it plays while the service fails.
        server.fail("/api/stream", 500)
        rule.onRoot().performTouchInput { swipeUp(bottom * 0.75f, bottom * 0.25f) }
        // Waits until a different item is both loaded and playing, which proves the prefetched
        // short was used.
        waitFor { player.currentMediaItem?.localConfiguration?.uri != first && player.isPlaying }
        server.clearFailures()
        assertEquals(0, shown("Couldn't play"))

        tab("Home")
        assertFalse(PlayerHolder.shortsActive)
        // Leaving the Shorts tab both clears the Shorts flag and releases the media, leaving the
        // player idle.
        assertEquals(Player.STATE_IDLE, player.playbackState)

        // A short on the Home shelf opens the pager at that short.
        val shelf = SemanticsMatcher("a shelf short") {
            // Matches clickable cards whose last text ends in " views", e.g. a card reading "2.4M
            // views".
            it.config.getOrNull(SemanticsProperties.Text)?.lastOrNull()?.text?.endsWith(" views") == true &&
                it.config.contains(SemanticsActions.OnClick)
        }
        // Index 1 is the second matching card, and the call fails if fewer than two exist.
        val short = rule.onAllNodes(shelf)[1]
        // The card's first text is its title, which the pager must later show.
        val title = short.fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        // Slowly, so the shelf stops in view below the first video.
        rule.onRoot().performTouchInput { swipeUp(bottom * 0.75f, bottom * 0.35f, durationMillis = 1000) }
        settle()
        short.performClick()
        settle(3.0)
        node(title).assertIsDisplayed()
        assertTrue(PlayerHolder.shortsActive)
    }

    @Test
    fun theMiniPlayerControlsAndReopensPlaybackWhichGoesOnInTheBackgroundOnlyIfSet() {
        launch()
        node("I Hired an Orchestra").performClick()
        waitFor { player.isPlaying }
        back()
        // The mini player above the tabs, with the title and the channel.
        val mini = rule.onNode(hasClickAction() and hasAnyDescendant(hasContentDescription("play/pause")))
        mini.assert(hasText("I Hired an Orchestra", substring = true) and hasText("MrBeast"))
        node("play/pause").performClick()
        settle()
        assertFalse(player.playWhenReady)
        node("play/pause").performClick()
        settle()
        assertTrue(player.playWhenReady)
        // Tapping the mini player reopens the full video screen.
        mini.performClick()
        settle(2.0)
        node("Up next").assertExists()
        back()
        node("stop").performClick()
        settle()
        assertNull(PlayerHolder.nowPlaying)
        // Stopping clears nowPlaying, and the title then appears only once on the screen.
        assertEquals(1, shown("I Hired an Orchestra"))

        // A downloaded file reopens in the local player where it was, not from the start.
        PlayerHolder.playLocal(server.url() + "/media/mb-island/muxed360.mp4", "Island clip")
        // Polls for a position above zero, meaning playback has actually advanced.
        waitFor { player.currentPosition > 0 }
        node("play/pause").performClick()
        settle()
        val position = player.currentPosition
        node("Island clip").performClick()
        settle()
        assertEquals(1, shown("Island clip"))
        // The mini player's play/pause control is gone because the full screen has taken its
        // place.
        assertEquals(0, rule.onAllNodes(hasContentDescription("play/pause")).fetchSemanticsNodes().size)
        assertFalse(player.playWhenReady)
        // Reopening keeps the paused state and the exact position instead of restarting.
        assertEquals(position, player.currentPosition)

        // Under the media session the player goes on in the background only with the setting on.
        val service = Robolectric.buildService(PlaybackService::class.java).create()
        // The media session wraps the same player instance that the UI uses.
        assertSame(player, service.get().sessions.single().player)
        // Cast so that the test can set the process lifecycle state directly.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        for (background in listOf(true, false)) {
            Prefs.backgroundPlay = background
            player.play()
            // The process is set to RESUMED first so that the later move to CREATED counts as
            // going to the background.
            process.currentState = Lifecycle.State.RESUMED
            scenario.moveToState(Lifecycle.State.CREATED)
            process.currentState = Lifecycle.State.CREATED
            // With the setting on, playback continues after the move to the background; with it
            // off, playWhenReady turns false.
            assertEquals(background, player.playWhenReady)
            // The activity comes back to the foreground so the next round starts from a visible
            // app.
            scenario.moveToState(Lifecycle.State.RESUMED)
        }
        service.destroy()
    }

    @Test
    fun videoLinksOpenAtLaunchAndWhileRunning() {
        // A youtu.be short link handed to the launch intent opens its video straight away.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/zk-piano")).setClass(app, MainActivity::class.java))
        node("The Piano That Plays Itself").assertExists()
        assertTrue(PlayerHolder.isCurrent(watch("zk-piano")))

        // A link arriving in fullscreen opens its video out of fullscreen.
        AppState.fullscreen = true
        settle()
        // The URL is picked out of free text sent with ACTION_SEND, where other words surround it.
        link(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look: ${watch("mr-drum")} !"))
        assertFalse(AppState.fullscreen)
        node("Building a Drum Machine").assertExists()
        node("Up next").assertExists()

        // A channel link is not a video, so the app shows an error that offers Retry.
        link(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@MrBeast")))
        node("Not a video URL").assertExists()
        rule.onNodeWithText("Retry").assertExists()
    }
}
