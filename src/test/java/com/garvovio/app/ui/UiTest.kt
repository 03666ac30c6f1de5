package com.garvovio.app.ui

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onFirst
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.garvovio.app.LocalTest
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.RemoteConfig
import com.garvovio.app.player.PlayerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Base of the tests that drive the real MainActivity against the local server, on a phone-sized screen. */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
abstract class UiTest : LocalTest() {
    @get:Rule
    val rule = createEmptyComposeRule()
    lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Starts the app as a user does, after an earlier run left the served config in the cache and
     * turned automatic update checks off, and waits out the intro.
     */
    fun launch(intent: Intent? = null) {
        runBlocking { RemoteConfig.refresh() }
        // Update checks have tests of their own; here their sheet would cover the screen.
        Prefs.autoUpdate = false
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
        settle(6.0)
    }

    init {
        // The host's part: Robolectric's native graphics abort when a worker thread decodes the
        // first image, so images decode on the main thread here.
        SingletonImageLoader.setUnsafe { ImageLoader.Builder(it).decoderCoroutineContext(Dispatchers.Main.immediate).build() }
    }

    /** A playing player keeps the main thread busy, and the rule waits for it to idle after each test. */
    @After
    fun close() {
        PlayerHolder.stop()
        if (::scenario.isInitialized) scenario.close()
    }

    /** Lets the app's background work and animations run for about [seconds]. */
    fun settle(seconds: Double = 1.0) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        rule.waitForIdle()
    }

    /** The first node whose text or content description holds [text], any case. */
    fun node(text: String): SemanticsNodeInteraction = rule.onAllNodes(
        hasText(text, substring = true, ignoreCase = true) or hasContentDescription(text, substring = true, ignoreCase = true),
        useUnmergedTree = true,
    ).onFirst()
}
