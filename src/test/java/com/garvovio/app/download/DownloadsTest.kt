/*
 * Drives Downloads.enqueue, retry, cancel and delete end to end through WorkManager. Each test
 * enqueues a job, meets its network constraint through the test driver, then polls until both the
 * work and its DownloadStore entry have ended. Saved files are read back through the content
 * resolver from the MediaFiles provider and compared byte for byte with the served stubs.
 * Notifications, started services, analytics and server telemetry are checked for what the job
 * reported.
 */
package com.garvovio.app.download

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.garvovio.app.LocalTest
import com.garvovio.app.data.VideoItem
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Downloads from Downloads.enqueue to a saved file, through WorkManager, against the local server. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest : LocalTest() {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Must come before any enqueue, so jobs land in the test WorkManager and the MediaStore
        // provider exists.
        hostDownloads(app)
        server.clearFailures()
    }

    private fun served(file: String) = File("stubs/data/media", file).readBytes()

    /**
     * The item's url carries the video id as its v parameter; only the id and quality vary between
     * tests.
     */
    private fun enqueue(video: String, quality: Int) = Downloads.enqueue(
        app, VideoItem("https://www.youtube.com/watch?v=$video", "Clip $video", "u", null, 2, 0, null, false, false),
        quality,
    )

    private fun until(what: () -> Boolean) {
        // At most 600 rounds with a 50 ms sleep, about 30 seconds, before failing with timed out.
        repeat(600) {
            // Draining the main looper lets callbacks posted to it run between checks.
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    /** Meets the job's network constraint, as a connection would. */
    private fun start(id: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork("dl-$id").get().single()
        .also { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }

    /** Starts the job and waits for it and its entry to end. */
    private fun run(id: String): DlEntry {
        val work = start(id).id
        // Both must hold, so the returned entry is final. FAILED also passes the status check,
        // since it ranks at or after DONE.
        until {
            WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state.isFinished &&
                DownloadStore.get(id)!!.status >= DlStatus.DONE
        }
        return DownloadStore.get(id)!!
    }

    private fun saved(e: DlEntry) = app.contentResolver.openInputStream(Uri.parse(e.fileUri))!!.use { it.readBytes() }

    private fun notified(text: String) = shadowOf(app.getSystemService(NotificationManager::class.java))
        .allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text }

    @Test
    fun audioIsSavedAsServedSurvivesARestartAndDeleteRemovesEntryAndFile() {
        val id = enqueue("mb-island", 0)
        // The constraint is not met yet, so the job has not started and the entry is still QUEUED.
        assertEquals(DlStatus.QUEUED, DownloadStore.get(id)!!.status)
        val e = run(id)
        assertEquals(DlStatus.DONE, e.status)
        // Quality 0 saves the served audio file unchanged, and sizeBytes matches its length.
        assertArrayEquals(served("audio.m4a"), saved(e))
        assertEquals(served("audio.m4a").size.toLong(), e.sizeBytes)
        assertTrue(notified("Download complete"))
        // The progress went to WorkManager's foreground service (which doesn't run here).
        val fg = generateSequence { shadowOf(app as Application).nextStartedService }
            .mapNotNull { it.getParcelableExtra("KEY_NOTIFICATION", Notification::class.java) }.last()
        assertEquals("downloads", fg.channelId)
        assertEquals("Downloading 100%", fg.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertTrue(FirebaseAnalytics.getInstance(app).logged.contains("download_complete quality=0"))

        // Reloading the store must give back an equal entry, as after a restart.
        DownloadStore.init(app)
        assertEquals(e, DownloadStore.get(id))
        Downloads.delete(app, id)
        assertTrue(runCatching { saved(e) }.isFailure)
        // After delete, the saved file is unreadable and a reload no longer finds the entry.
        DownloadStore.init(app)
        assertNull(DownloadStore.get(id))
    }

    @Test
    fun videoTakesTheMuxedMp4At360AndMuxesVideoOnlyWithAudioAbove() {
        // At 360 the muxed file is saved as served.
        val muxed = run(enqueue("zk-vines", 360))
        assertArrayEquals(served("muxed360.mp4"), saved(muxed))

        val id = enqueue("zk-piano", 720)
        // The extractor tracks must be registered before run, since the job reads its files from
        // the dl-id cache directory.
        hostTracks(app, id, 720)
        val dir = File(app.cacheDir, "dl-$id")
        val e = run(id)
        assertEquals(DlStatus.DONE, e.status)
        // At 720 the video-only and audio files are muxed; the shadow muxer writes their samples
        // in turn, so the saved bytes are the two files joined.
        assertArrayEquals(served("v720.mp4") + served("audio.m4a"), saved(e))
        // The job's temporary directory is gone once it ends.
        assertFalse(dir.exists())
    }

    @Test
    fun aStreamMissingAtTheServerFailsWithItsReasonAndRetryRunsAgain() {
        server.fail("/media/mb-orchestra/", 404)
        val id = enqueue("mb-orchestra", 0)
        val e = run(id)
        assertEquals(DlStatus.FAILED, e.status)
        // The 404 must end the job FAILED with HTTP 404 as its reason, post a failure notification
        // and report to telemetry.
        assertEquals("HTTP 404", e.error)
        assertTrue(notified("Download failed"))
        // Telemetry is polled rather than asserted at once, as it may arrive after the job has
        // ended.
        until { server.telemetry().any { "Download failed: IOException" in it } }

        server.clearFailures()
        Downloads.retry(app, id)
        // Retry puts the entry back to QUEUED at once, before the job runs again.
        assertEquals(DlStatus.QUEUED, DownloadStore.get(id)!!.status)
        assertArrayEquals(served("audio.m4a"), saved(run(id)))
    }

    @Test
    fun cancelEndsFailedCancelled() {
        // The media answers 500, so the job stays running through its chunk retries.
        server.fail("/media/dp-anthem/", 500)
        val id = enqueue("dp-anthem", 0)
        start(id)
        // Cancel is sent only once the entry is RUNNING, so it meets a job in progress.
        until { DownloadStore.get(id)!!.status == DlStatus.RUNNING }
        Downloads.cancel(app, id)
        until { DownloadStore.get(id)!!.status == DlStatus.FAILED }
        // A cancelled job ends FAILED, with Cancelled as its error.
        assertEquals("Cancelled", DownloadStore.get(id)!!.error)
    }
}
