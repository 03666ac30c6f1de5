/*
 * Starts, cancels, retries and deletes downloads, keeping each DlEntry in DownloadStore under the
 * same UUID that names its WorkManager job "dl-<id>". In demo builds enqueue fakes the transfer
 * with a timed coroutine instead of scheduling work. Real jobs wait for a connected network and
 * carry only the entry id to the worker.
 */
package com.garvovio.app.download

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.garvovio.app.BuildConfig
import com.garvovio.app.data.Demo
import com.garvovio.app.data.VideoItem
import com.garvovio.app.telemetry.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.random.Random

/**
 * Enqueues downloads as unique WorkManager jobs run by [DownloadWorker] and tracks them in
 * [DownloadStore].
 */
object Downloads {
    fun enqueue(context: Context, item: VideoItem, quality: Int): String {
        val id = UUID.randomUUID().toString()
        Analytics.event("download_start", "quality" to quality)
        DownloadStore.add(
            DlEntry(id = id, url = item.url, title = item.title, thumbnail = item.thumbnail, quality = quality),
        )
        if (BuildConfig.DEMO) simulate(id, quality) else start(context, id)
        return id
    }

    fun cancel(context: Context, id: String) {
        // Cancels only the job; the stored entry is left as it is.
        WorkManager.getInstance(context).cancelUniqueWork("dl-$id")
    }

    fun retry(context: Context, id: String) {
        DownloadStore.update(id) { it.copy(status = DlStatus.QUEUED, progress = 0f, error = null) }
        start(context, id)
    }

    fun delete(context: Context, id: String) {
        cancel(context, id)
        // A failure to delete the file is ignored, and the entry is removed anyway.
        DownloadStore.get(id)?.fileUri?.let { runCatching { Saver.delete(context, Uri.parse(it)) } }
        DownloadStore.remove(id)
    }

    private fun start(context: Context, id: String) {
        val req = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(workDataOf(DownloadWorker.KEY_ID to id))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag("dl")
            .build()
        // REPLACE means a retry for the same id cancels any queued or running job with that name
        // before the new one runs.
        WorkManager.getInstance(context).enqueueUniqueWork("dl-$id", ExistingWorkPolicy.REPLACE, req)
    }

    /** Demo stand-in: ticks progress then pins the bundled local asset. */
    private fun simulate(id: String, quality: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            var p = 0f
            while (p < 1f) {
                delay(90)
                // Each 90 ms tick adds 0.018 to 0.028, so finishing takes 36 to 56 ticks, about
                // 3.2 to 5 seconds.
                p = (p + 0.018f + Random.nextFloat() * 0.01f).coerceAtMost(1f)
                DownloadStore.progress(id, p)
            }
            // Fake size in MiB: 9 for audio, otherwise the height divided by 3, so 720 gives 240
            // MiB.
            val size = (if (quality == 0) 9 else quality / 3) * 1_048_576L
            DownloadStore.update(id) {
                it.copy(
                    status = DlStatus.DONE,
                    progress = 1f,
                    fileUri = Demo.CLIP_WIDE,
                    sizeBytes = size,
                )
            }
        }
    }
}
