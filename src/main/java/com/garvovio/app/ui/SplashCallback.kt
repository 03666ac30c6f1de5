package com.garvovio.app.ui

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider

/** Removes the system splash at once: the Compose intro takes over with the mark at the same size. */
class SplashCallback : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) =
        splashScreenViewProvider.remove()
}
