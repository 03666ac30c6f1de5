package com.garvovio.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.work.Configuration
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.RemoteConfig
import com.garvovio.app.download.DownloadStore
import com.garvovio.app.player.PlayerHolder
import com.garvovio.app.telemetry.Analytics
import com.garvovio.app.telemetry.Telemetry

/**
 * Sets up the singletons before any activity or worker runs: workers start in processes with no
 * activity, so this can't wait for MainActivity. Telemetry.init schedules work from here; on a
 * host that runs no startup provider, the Provider gives WorkManager its default configuration.
 */
class App : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        Prefs.init(this)
        // Needs Prefs for the cached config.
        RemoteConfig.init()
        DownloadStore.init(this)
        Telemetry.init(this)
        Analytics.init(this)
        PlayerHolder.init(this)
        // DownloadWorker posts its progress and result here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW),
            )
        }
    }
}
