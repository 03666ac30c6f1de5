package com.garvovio.app.ui

import android.app.Application
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.intercept.Interceptor
import com.garvovio.app.LocalTest
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.RemoteConfig
import com.garvovio.app.download.DownloadStore
import com.garvovio.app.download.hostDownloads
import com.garvovio.app.download.hostTracks
import com.garvovio.app.player.PlayerHolder
import com.garvovio.app.update.UpdateState
import com.garvovio.app.update.Updater
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Before
import org.junit.Rule
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import org.robolectric.annotation.Config
import java.time.Duration

/** Base of the tests that drive the real MainActivity against the local server, on a phone-sized screen. */
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = [UiTest.ConfirmingSession::class])
abstract class UiTest : LocalTest() {
    // The host's part: the test's default effect dispatcher resumes effects on whatever thread their
    // suspension ended, so an effect's player call after Repo's IO would run off the main thread;
    // a standard one runs them on the test (main) thread as the clock advances.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(StandardTestDispatcher())
    lateinit var scenario: ActivityScenario<MainActivity>
    val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Starts the app as a user does, after an earlier run left the served config in the cache and
     * turned automatic update checks off (unless [autoUpdate]), and waits out the intro.
     */
    fun launch(intent: Intent? = null, autoUpdate: Boolean = false) {
        runBlocking { RemoteConfig.refresh() }
        // Update checks have tests of their own; elsewhere their sheet would cover the screen.
        Prefs.autoUpdate = autoUpdate
        start(intent)
    }

    /** Starts the app as a new process would: the kept settings are read again and the updater is idle. */
    fun start(intent: Intent? = null) {
        Prefs.init(app)
        Updater.state = UpdateState.Idle
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
        settle(6.0)
    }

    /** Closes the app and starts it again. */
    fun restart() {
        scenario.close()
        start()
    }

    /**
     * The device's part (the host's): on a connected phone each download's network constraint is
     * met as soon as it is queued, and a muxing job finds its tracks; the user has allowed installs
     * from the app.
     */
    @Before
    fun device() {
        hostDownloads(app)
        val tracked = mutableSetOf<String>()
        WorkManager.getInstance(app).getWorkInfosByTagLiveData("dl").observeForever { jobs ->
            DownloadStore.items.value.filter { it.quality > 360 && tracked.add(it.id) }.forEach { hostTracks(app, it.id, it.quality) }
            jobs.filter { it.state == WorkInfo.State.ENQUEUED }.forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        }
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    }

    /** The device's installer asks the user to confirm; Robolectric's answers at once with no status. */
    @Implements(PackageInstaller.Session::class)
    class ConfirmingSession : ShadowPackageInstaller.ShadowSession() {
        @Implementation
        public override fun commit(statusReceiver: IntentSender) = statusReceiver.sendIntent(
            RuntimeEnvironment.getApplication(), 0,
            Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, Intent("android.content.pm.action.CONFIRM_INSTALL")),
            null, null,
        )
    }

    init {
        // The host's part: Robolectric's native graphics abort when a worker thread decodes the
        // first image, and in the compose rule's effect context Coil's switch to its fetch
        // dispatcher does not take, so Coil refuses to fetch on the main thread. Each request runs
        // to its end here: fetched on IO, decoded on the main thread.
        SingletonImageLoader.setUnsafe {
            ImageLoader.Builder(it).decoderCoroutineContext(EmptyCoroutineContext).components {
                add(Interceptor { chain -> runBlocking { chain.proceed() } })
            }.build()
        }
    }

    companion object {
        init {
            // The host's part: Robolectric empties the main queue between tests, which can drop the
            // message by which Compose applies state changes made outside composition; its dispatcher
            // then waits for that message for good, and the rule never idles. Each change is also
            // applied from a message of its own here.
            Snapshot.registerGlobalWriteObserver { Handler(Looper.getMainLooper()).post { Snapshot.sendApplyNotifications() } }
        }
    }

    /**
     * A playing player keeps the main thread busy, and the rule waits for it to idle after each test.
     * Stopping it changes what the screen shows, which is applied before the screen goes: a change
     * left pending keeps the rule from ever idling.
     */
    @After
    fun close() {
        PlayerHolder.stop()
        if (::scenario.isInitialized) { settle(0.2); scenario.close(); shadowOf(Looper.getMainLooper()).idle() }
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

    /** How many nodes show [text]. */
    fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().size

    /** Taps what shows each of [texts] in turn, letting the app settle after each. */
    fun tap(vararg texts: String) = texts.forEach { node(it).performClick(); settle() }
}
