/*
 * Hosts the Compose UI and passes system events into AppState. onCreate installs the splash
 * screen, draws edge to edge, takes the launch link, asks for notification permission on Android
 * 13 and later, and sets the themed content. In that content, an effect shows or hides the system
 * bars whenever AppState.fullscreen changes. Links that arrive later come through onNewIntent, and
 * picture-in-picture changes are mirrored into AppState.inPip.
 */
package com.garvovio.app.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class MainActivity : ComponentActivity() {
    /**
     * This is a field initializer because the launcher must be registered before the activity
     * reaches STARTED, which lets onCreate launch it.
     */
    private val notifications = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onNotificationPermissionResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate.
        installSplashScreen().setOnExitAnimationListener(SplashCallback())
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A recreated activity has already taken its launch link.
        if (savedInstanceState == null) takeLink(intent)
        // POST_NOTIFICATIONS is a runtime permission only from API 33, and older versions show
        // notifications without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) notifications.launch(Manifest.permission.POST_NOTIFICATIONS)
        setContent {
            GarvoVioTheme {
                // The system bars hide while a player is fullscreen.
                LaunchedEffect(AppState.fullscreen) {
                    // The effect restarts on each change of AppState.fullscreen. Hidden bars can
                    // be pulled back briefly with a swipe and then hide again on their own.
                    val bars = WindowCompat.getInsetsController(window, window.decorView)
                    bars.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    if (AppState.fullscreen) bars.hide(WindowInsetsCompat.Type.systemBars())
                    else bars.show(WindowInsetsCompat.Type.systemBars())
                }
                AppNav()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // While the activity runs, a new link overwrites any link that has not been opened yet.
        takeLink(intent)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        AppState.inPip = isInPictureInPictureMode
    }

    /** A VIEW intent's link, or the first link in text shared to the app, opens as a video. */
    private fun takeLink(intent: Intent?) {
        val link = when (intent?.action) {
            Intent.ACTION_VIEW -> intent.dataString
            Intent.ACTION_SEND -> intent.getStringExtra(Intent.EXTRA_TEXT)?.let { Regex("https?://\\S+").find(it)?.value }
            else -> null
        }
        // A null link leaves any link still pending untouched.
        if (link != null) AppState.pendingLink = link
    }

    companion object {
        /** Notifications only show progress; without them downloads and playback go on the same. */
        @JvmStatic
        fun onNotificationPermissionResult(granted: Boolean) = Unit
    }
}
