package com.garvovio.app.ui

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Settings from the gear on Home, and the update the backend's config offers at start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : UiTest() {
    private val apk = File("stubs/data/update/app-update.apk").readBytes()

    @After
    fun restore() {
        server.clearFailures()
        server.setConfig(File("stubs/data/update/config.json").readText())
    }

    /** The backend's config offers [versionCode], and no version below [min] may be used. */
    private fun serve(versionCode: Int, min: Int = 0) = server.setConfig(
        """{"update": {"versionCode": $versionCode, "versionName": "1.3.4", "apkUrl": "app-update.apk", "sizeBytes": ${apk.size},
        "minVersionCode": $min, "changelog": ["Faster shorts loading"]}}""",
    )

    /** The APK went to a committed session, and the device asks the user to confirm. */
    private fun installed(shows: String) {
        node(shows).assertExists()
        assertArrayEquals(apk, File(app.cacheDir, "update.apk").readBytes())
        assertEquals(1, app.packageManager.packageInstaller.mySessions.size)
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun checkNowShowsEachStateAndEveryChoiceIsKeptAfterARestart() {
        serve(9)
        launch()
        tap("Settings", "Check for updates")
        node("You're on the latest version").assertExists()
        server.setConfig(null)
        tap("Check for updates")
        node("Update server returned HTTP 404").assertExists()
        serve(10)
        tap("Check for updates")
        node("Version 1.3.4 is ready to install").assertExists()
        serve(9)
        node("Version 1.3.3 (9)").assertExists()
        tap("Open-source licenses", "Coil")
        assertEquals("https://coil-kt.github.io/coil/", shadowOf(app).nextStartedActivity.dataString)
        tap("Close")

        tap("Default quality", "480p", "Background play", "Check automatically", "Telemetry")
        // With reports off, neither the screen change nor the feed's failure is sent.
        val logged = FirebaseAnalytics.getInstance(app).logged
        val before = server.telemetry().size to logged.size
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
        server.fail("/api/kiosk", 500)
        tap("Live")
        node("Something went wrong").assertExists()
        settle(2.0)
        assertEquals(before, server.telemetry().size to logged.size)

        restart()
        tap("Settings")
        node("480p").assertExists()
        rule.onAllNodes(isToggleable()).run { this[0].assertIsOff(); this[1].assertIsOn(); this[2].assertIsOff() }
        // The check found nothing at start; a tap checks again, and a tap on what it found installs it.
        serve(10)
        tap("Check for updates", "Check for updates")
        installed("Installing…")
    }

    @Test
    fun atStartAVersionBelowTheMinimumIsRequiredAndANewerOneOfferedSkippedOrInstalledAfterAFailedDownload() {
        serve(10, min = 10)
        launch(autoUpdate = true)
        node("Update required").assertExists()
        assertEquals(0, shown("Not now"))

        serve(10)
        restart()
        listOf("A new version is ready", "GarvoVio 1.3.4  ·  ${formatBytes(apk.size.toLong())}", "Faster shorts loading")
            .forEach { node(it).assertExists() }
        tap("Not now")
        assertEquals(0, shown("A new version is ready"))
        restart()
        assertEquals(0, shown("A new version is ready"))

        // A newer version than the skipped one is offered again.
        serve(11)
        server.fail("/update/app-update.apk", 404)
        restart()
        tap("Update")
        node("Download failed: HTTP 404").assertExists()
        server.clearFailures()
        tap("Update")
        installed("Opening installer…")
    }
}
