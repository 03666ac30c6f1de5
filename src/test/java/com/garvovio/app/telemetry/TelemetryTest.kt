package com.garvovio.app.telemetry

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import com.garvovio.app.LocalTest
import com.garvovio.app.data.Prefs
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Telemetry and analytics against the local backend. Telemetry's object outlives each test's app,
 * so every test reports its own titles.
 */
@RunWith(RobolectricTestRunner::class)
class TelemetryTest : LocalTest() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val logged get() = FirebaseAnalytics.getInstance(app).logged

    @After
    fun clear() = server.clearFailures()

    /** The posts that hold text, once at least atLeast of them have come (or 5 s passed). */
    private fun sent(text: String, atLeast: Int = 1): List<String> {
        for (i in 0 until 100) if (server.telemetry().count { text in it } >= atLeast) break else Thread.sleep(50)
        return server.telemetry().filter { text in it }
    }

    private fun heartbeat() = runBlocking { TestListenableWorkerBuilder<HeartbeatWorker>(app).build().doWork() }

    @Test
    fun anErrorIsReportedAtMostThreeTimesAndNetworkFailuresNot() {
        repeat(5) { Telemetry.error("test", "Boom A", IllegalStateException("bad state")) }
        Telemetry.error("test", "Offline A", UnknownHostException("no dns"))
        Telemetry.error("test", "Cancelled A", CancellationException())
        val posts = sent("Boom A", 3)
        assertEquals(3, posts.size)
        val e = JSONObject(posts[0]).getJSONArray("errors").getJSONObject(0)
        assertEquals("bad state", e.getString("message"))
        assertTrue(e.getString("stack").startsWith("java.lang.IllegalStateException"))
        assertEquals(0, sent("Offline A", 0).size + sent("Cancelled A", 0).size)
    }

    @Test
    fun failedReportsAreQueuedAndSentWithTheNextLaunches() {
        server.fail("/api/t", 500)
        repeat(27) { Telemetry.error("test", "Queued B$it.") }
        // The posts fail in the background, which queues the reports.
        Thread.sleep(1000)
        server.clearFailures()
        // A launch sends 25 of them; the next launch sends the rest.
        Telemetry.init(app)
        assertEquals(1, sent("Queued B").size)
        Thread.sleep(500)
        Telemetry.init(app)
        assertEquals(2, sent("Queued B", 2).size)
        assertTrue((0 until 27).all { sent("Queued B$it.", 0).size == 1 })
    }

    @Test
    fun theHeartbeatIsPostedOrRetried() {
        // The worker posts before it returns.
        val before = server.telemetry().count { "\"heartbeat\"" in it }
        assertEquals(Result.success(), heartbeat())
        assertEquals(before + 1, server.telemetry().count { "\"heartbeat\"" in it })
        server.fail("/api/t", 500)
        assertEquals(Result.retry(), heartbeat())
    }

    @Test
    fun nothingIsSentWhileTelemetryIsOff() {
        Prefs.telemetry = false
        Telemetry.error("test", "Off D")
        Analytics.screen("off-screen")
        Analytics.event("off-event")
        server.fail("/api/t", 500)
        // A heartbeat that does not post does not retry either.
        assertEquals(Result.success(), heartbeat())
        server.clearFailures()

        Prefs.telemetry = true
        Telemetry.error("test", "On D")
        Analytics.screen("on-screen")
        assertEquals(1, sent("On D").size)
        assertTrue(sent("Off D", 0).isEmpty())
        assertTrue(logged.any { "on-screen" in it } && logged.none { "off-" in it })
    }
}
