package com.garvovio.app

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.garvovio.app.data.Prefs
import com.garvovio.app.telemetry.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application starts from the manifest and resources, and sets up what workers and screens rely on. */
@RunWith(RobolectricTestRunner::class)
class AppTest : LocalTest() {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Test
    fun startsWithEverythingInitialised() {
        // Prefs can persist, so its init ran.
        Prefs.playbackQuality = 480
        assertEquals(480, app.getSharedPreferences("prefs", 0).getInt("quality", 0))
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("downloads"))
        // Telemetry is on by default, so the daily heartbeat is scheduled.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("heartbeat").get().size)
        // Analytics found the Firebase app that the google_app_id resource configures.
        Analytics.event("probe")
        assertTrue(FirebaseAnalytics.getInstance(app).logged.contains("probe"))
    }
}
