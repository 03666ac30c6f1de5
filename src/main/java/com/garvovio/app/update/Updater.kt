/*
 * Runs the app's self-update. check refreshes the remote config and offers the update only when
 * its versionCode is above the running build's. install first asks for the unknown-sources grant
 * if it is missing; otherwise it downloads the APK into the cache on the IO dispatcher, hashes it
 * while writing, and commits it to a PackageInstaller session. Every step reports through the one
 * state value, and any error ends it in Failed with the exception's message. The install result
 * arrives later as a broadcast to InstallReceiver. cleanup removes the cached APK and abandons
 * this app's sessions.
 */
package com.garvovio.app.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.garvovio.app.BuildConfig
import com.garvovio.app.data.RemoteConfig
import com.garvovio.app.data.UpdateInfo
import com.garvovio.app.net.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Self-update from the remote config: check, download, verify, and hand the APK to PackageInstaller,
 * whose result comes back through [InstallReceiver].
 */
object Updater {
    /** Compose state for the update sheet, the required-update screen and Settings. */
    var state: UpdateState by mutableStateOf(UpdateState.Idle)
        /**
         * Writable only within the module; other code reads it.
         */
        internal set

    /**
     * One fixed path, so each download overwrites the last APK, and commit and cleanup find the
     * same file.
     */
    private fun apk(context: Context) = File(context.cacheDir, "update.apk")

    suspend fun check() {
        // Checking shows while the refresh runs; the fold then replaces it with exactly one of
        // Available, UpToDate or Failed.
        state = UpdateState.Checking
        // Example: with VERSION_CODE 41, an update of versionCode 42 gives Available, while
        // versionCode 41 or no update gives UpToDate.
        state = RemoteConfig.refresh().fold(
            onSuccess = { cfg ->
                cfg.update?.takeIf { it.versionCode > BuildConfig.VERSION_CODE }?.let { UpdateState.Available(it) }
                    ?: UpdateState.UpToDate
            },
            onFailure = { UpdateState.Failed(null, it.message ?: "Update check failed") },
        )
    }

    /** A version below the update's minimum may no longer be used. */
    fun isForced(info: UpdateInfo) = BuildConfig.VERSION_CODE < info.minVersionCode

    suspend fun install(context: Context, info: UpdateInfo) {
        // Without the unknown-sources grant the session would fail; the user grants it, then taps again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            state = UpdateState.NeedsPermission(info)
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            // Nothing is downloaded; the state stays NeedsPermission until install is called again
            // after the grant.
            return
        }
        try {
            // Progress starts at 0, so the download shows before the first byte arrives.
            state = UpdateState.Downloading(info, 0f)
            // The blocking network read and the session write both run on the IO dispatcher, and
            // state is set from there.
            withContext(Dispatchers.IO) {
                download(context, info)
                // Reached only after download returned, so a failed or mismatched download never
                // reaches the installer.
                state = UpdateState.Installing(info)
                commit(context)
            }
        } catch (e: Exception) {
            // Any exception from the request, the checksum or the session lands here; a null
            // message falls back to a generic one.
            state = UpdateState.Failed(info, e.message ?: "Update failed")
        }
    }

    private fun download(context: Context, info: UpdateInfo) {
        val digest = MessageDigest.getInstance("SHA-256")
        // execute blocks, which is why install calls this inside withContext(Dispatchers.IO).
        Http.client.newCall(Request.Builder().url(info.apkUrl).build()).execute().use { r ->
            if (!r.isSuccessful) error("Download failed: HTTP ${r.code}")
            val body = r.body!!
            // sizeBytes stands in when the server sends no length.
            val total = body.contentLength().takeIf { it > 0 } ?: info.sizeBytes
            body.byteStream().use { input ->
                apk(context).outputStream().use { out ->
                    val buf = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buf)
                        // read returns -1 only at the end of the stream.
                        if (n < 0) break
                        // The digest sees exactly the bytes written, so the hash is of the file on
                        // disk.
                        out.write(buf, 0, n); digest.update(buf, 0, n); done += n
                        // Example: done 5,242,880 of total 10,485,760 gives 0.5. With no length
                        // and sizeBytes of 0 or less, progress stays at 0.
                        if (total > 0) state = UpdateState.Downloading(info, done.toFloat() / total)
                    }
                }
            }
        }
        // Each byte becomes two lower-case hex digits, 64 characters in all for SHA-256.
        val hex = digest.digest().joinToString("") { "%02x".format(it) }
        // A null sha256 skips the comparison; otherwise case is ignored, so an upper-case value
        // from the config still matches.
        if (info.sha256 != null && !hex.equals(info.sha256, ignoreCase = true)) error("Download damaged: checksum mismatch")
    }

    private fun commit(context: Context) {
        val installer = context.packageManager.packageInstaller
        // MODE_FULL_INSTALL replaces the whole package with the single APK written below.
        val id = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        installer.openSession(id).use { session ->
            val file = apk(context)
            // The file's length is declared up front and the whole cached APK is copied into the
            // session.
            session.openWrite("update.apk", 0, file.length()).use { out -> file.inputStream().use { it.copyTo(out) } }
            // Mutable so the installer can fill in EXTRA_STATUS.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // The session id is the request code, so each session gets its own PendingIntent.
            val pi = PendingIntent.getBroadcast(context, id, Intent(context, InstallReceiver::class.java), flags)
            // commit returns at once; the outcome reaches InstallReceiver through this sender.
            session.commit(pi.intentSender)
        }
    }

    /** Removes what an earlier update left: the downloaded APK and sessions never finished. */
    fun cleanup(context: Context) {
        // delete returns false, without throwing, when there is no file.
        apk(context).delete()
        val installer = context.packageManager.packageInstaller
        // mySessions lists only sessions this app created, so other apps' installs are left alone.
        installer.mySessions.forEach { installer.abandonSession(it.sessionId) }
    }
}
