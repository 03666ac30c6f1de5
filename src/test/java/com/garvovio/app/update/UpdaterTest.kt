/*
 * Robolectric tests that take the update flow through Updater's state and InstallReceiver, against
 * the local backend's update config. serve() replaces that config, available() runs a check that
 * must end in Available, and status() feeds installer statuses to the receiver the way the
 * platform would. Updater.state is read after each call, and each test runs check or install
 * before it reads the state. The config and any injected failures belong to the whole server, so
 * restore puts them back after every test.
 */
package com.garvovio.app.update

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInstaller
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.garvovio.app.LocalTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest
import java.util.HexFormat

/** The update job through Updater and InstallReceiver, against the local backend. */
@RunWith(RobolectricTestRunner::class)
class UpdaterTest : LocalTest() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The APK bytes come from the repository's data file and serve as the expected download and as
     * the source of the default checksum.
     */
    private val apk = File("stubs/data/update/app-update.apk").readBytes()

    @After
    fun restore() {
        server.clearFailures()
        // The server config is shared, so without this reset one test's serve() or failures would
        // carry over into the next test.
        server.setConfig(File("stubs/data/update/config.json").readText())
    }

    /**
     * The defaults make a valid update: version 10, no minimum, and the APK's real SHA-256 digest
     * as lowercase hex. The tests below treat 10 as newer and 9 as not newer.
     */
    private fun serve(
        versionCode: Int = 10,
        min: Int = 0,
        sha: String = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk)),
    ) = server.setConfig("""{"update": {"versionCode": $versionCode, "versionName": "1.3.4", "apkUrl": "app-update.apk", "sha256": "$sha", "minVersionCode": $min}}""")

    /**
     * The cast throws if the check ended in any state other than Available.
     */
    private fun available(): UpdateState.Available = runBlocking { Updater.check(); Updater.state as UpdateState.Available }

    /** A status as the installer reports it to the receiver. */
    private fun status(code: Int, extra: Intent.() -> Unit = {}) =
        InstallReceiver().onReceive(app, Intent().putExtra(PackageInstaller.EXTRA_STATUS, code).apply(extra))

    @Test
    fun aNewerUpdateIsDownloadedAndCommittedAndTheInstallerStatusesMoveTheState() = runBlocking {
        serve()
        val info = available().info
        assertFalse(Updater.isForced(info))
        // Installs from the app are not allowed yet: the settings screen that allows them opens.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        Updater.install(app, info)
        assertEquals(UpdateState.NeedsPermission(info), Updater.state)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        // The settings screen opens for this app's own package through a package: URI.
        assertEquals("package:com.garvovio.app", settings.dataString)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        Updater.install(app, info)
        assertEquals(UpdateState.Installing(info), Updater.state)
        // The download lands in the cache as update.apk, byte for byte the same as the served APK.
        assertArrayEquals(apk, File(app.cacheDir, "update.apk").readBytes())
        // The install opens exactly one installer session.
        assertEquals(1, app.packageManager.packageInstaller.mySessions.size)
        // Robolectric's installer answers the commit at once, through the app's receiver, but with no
        // status; the statuses a device sends go to the receiver below.
        assertEquals(InstallReceiver::class.java.name, shadowOf(app).broadcastIntents.last().component!!.className)

        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        status(PackageInstaller.STATUS_PENDING_USER_ACTION) { putExtra(Intent.EXTRA_INTENT, confirm) }
        // A pending user action starts the confirm intent the installer sent and leaves the state
        // at Installing.
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
        assertEquals(UpdateState.Installing(info), Updater.state)
        status(PackageInstaller.STATUS_FAILURE_ABORTED)
        // An aborted install returns to Available, so the update can be installed again.
        assertEquals(UpdateState.Available(info), Updater.state)
        status(PackageInstaller.STATUS_FAILURE_STORAGE) { putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "No space") }
        // Other failures carry the installer's message, and the state holds no info.
        assertEquals(UpdateState.Failed(null, "No space"), Updater.state)

        // The next launch removes the APK and the session left behind.
        Updater.cleanup(app)
        assertFalse(File(app.cacheDir, "update.apk").exists())
        // Cleanup removes both the cached APK and the session that was left open.
        assertTrue(app.packageManager.packageInstaller.mySessions.isEmpty())
    }

    @Test
    fun anUpToDateOrForcedUpdateOrAFailedCheck() = runBlocking {
        serve(versionCode = 9)
        Updater.check()
        assertEquals(UpdateState.UpToDate, Updater.state)
        // A minimum version of 10 marks the offered update as forced.
        serve(min = 10)
        assertTrue(Updater.isForced(available().info))
        // With no config, the backend answers 404, and the check fails with that status.
        server.setConfig(null)
        Updater.check()
        assertEquals(UpdateState.Failed(null, "Update server returned HTTP 404"), Updater.state)
    }

    @Test
    fun aDamagedOrMissingApkFailsTheInstall() = runBlocking {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // A checksum that differs from the APK's digest makes the downloaded file fail
        // verification.
        serve(sha = "0".repeat(64))
        val info = available().info
        Updater.install(app, info)
        assertEquals(UpdateState.Failed(info, "Download damaged: checksum mismatch"), Updater.state)
        server.fail("/update/app-update.apk", 404)
        Updater.install(app, info)
        assertEquals(UpdateState.Failed(info, "Download failed: HTTP 404"), Updater.state)
        // Neither failed install leaves an installer session behind.
        assertTrue(app.packageManager.packageInstaller.mySessions.isEmpty())
    }
}
