/*
 * Downloads a stored entry's media in the background as a WorkManager coroutine worker and keeps a
 * foreground progress notification up. doWork looks the entry up in DownloadStore and gives fetch
 * a per-id cache directory. fetch downloads one of three things: a single M4A audio stream, one
 * progressive MP4, or separate video and M4A audio that mux joins into one file. Saver.publish
 * then exposes that file, and the store entry is marked DONE or FAILED. downloadStream pulls each
 * stream in ranged chunks and passes progress fractions to report, which forwards a change only
 * when the whole percent moves, tracked in lastPct.
 */
package com.garvovio.app.download

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.garvovio.app.data.Repo
import com.garvovio.app.net.Http
import com.garvovio.app.player.q
import com.garvovio.app.player.Streams
import com.garvovio.app.telemetry.Analytics
import com.garvovio.app.telemetry.Telemetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.schabi.newpipe.extractor.MediaFormat
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/**
 * Fetches the chosen stream into the cache directory, muxes separate video and
 * audio tracks when needed (audio stays M4A, no transcode), publishes the result
 * via [Saver], and updates the store.
 */
class DownloadWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    private val id = inputData.getString(KEY_ID).orEmpty()
    /**
     * Derived from the id, so a given id always maps to the same notification slot. notifyDone
     * posts at notifId + 1 so the final notice is separate from the foreground one.
     */
    private val notifId = id.hashCode()
    /**
     * Starts at -1 so that the first report, even at 0%, gets through the duplicate-percent check.
     */
    private var lastPct = -1

    override suspend fun doWork(): Result {
        // An unknown id fails here, before the try, so no store update, notification or cleanup
        // happens.
        val entry = DownloadStore.get(id) ?: return Result.failure()
        val tmp = File(applicationContext.cacheDir, "dl-$id").apply { mkdirs() }
        return try {
            // setForeground can throw; wrapping it lets the download continue without a foreground
            // notification.
            runCatching { setForeground(foreground(entry.title, 0)) }
            DownloadStore.progress(id, 0f)

            // The result file lives inside tmp, so publishing must finish before the finally block
            // deletes the directory.
            val result = withContext(Dispatchers.IO) { fetch(entry, tmp) }
            val uri = withContext(Dispatchers.IO) {
                Saver.publish(applicationContext, result, safeName(entry.title), entry.isAudio)
            }
            DownloadStore.update(id) { e ->
                e.copy(status = DlStatus.DONE, progress = 1f, fileUri = uri.toString(),
                    sizeBytes = result.length(), error = null)
            }
            notifyDone(entry.title, true)
            Analytics.event("download_complete", "quality" to entry.quality)
            Result.success()
        } catch (ce: kotlinx.coroutines.CancellationException) {
            // Cancellation is stored as a FAILED entry with the error "Cancelled". It is then
            // rethrown so the coroutine still ends as cancelled rather than as a failure result.
            DownloadStore.update(id) { it.copy(status = DlStatus.FAILED, error = "Cancelled") }
            throw ce
        } catch (t: Throwable) {
            // Exceptions without a message fall back to their class name, so the stored error is
            // never null.
            val msg = t.message ?: t::class.java.simpleName
            DownloadStore.update(id) { it.copy(status = DlStatus.FAILED, error = msg) }
            Telemetry.error(
                "download", "Download failed: ${t::class.java.simpleName}", t,
                extra = mapOf("quality" to entry.quality),
            )
            notifyDone(entry.title, false)
            Result.failure()
        } finally {
            // Runs on success, failure and cancellation alike, removing the partial and
            // intermediate files.
            tmp.deleteRecursively()
        }
    }

    // ---- fetching ------------------------------------------------------

    private suspend fun fetch(entry: DlEntry, dir: File): File {
        val info = Repo.stream(entry.url)

        if (entry.isAudio) {
            val a = Streams.bestAudio(info, preferM4a = true) ?: error("No audio stream")
            // The picked file goes to Saver unchanged. If the best audio stream is not M4A, the
            // download aborts instead of converting it.
            if (a.format != MediaFormat.M4A) {
                error("No M4A audio available for this video")
            }
            val out = File(dir, "a.m4a")
            downloadStream(a.content, out, a.itagItem?.contentLength ?: -1L) { report(it) }
            return out
        }

        val video = Streams.bestVideoOnly(info, entry.quality, preferAvc = true)
        val muxed = Streams.bestMuxed(info, entry.quality)
            ?.takeIf { it.format == MediaFormat.MPEG_4 }
        // Prefer a progressive MP4 only when it isn't lower-quality than the
        // best video-only stream; otherwise we'd "downgrade" the save.
        if (muxed != null && (video == null || muxed.q >= video.q)) {
            // A progressive MP4 at equal or higher quality needs no mux step, so it is saved
            // directly.
            val out = File(dir, "v.mp4")
            downloadStream(muxed.content, out, muxed.itagItem?.contentLength ?: -1L) { report(it) }
            return out
        }
        if (video == null) error("No downloadable video stream")

        val audio = Streams.bestAudio(info, preferM4a = true) ?: error("No M4A audio available for this video")
        if (audio.format != MediaFormat.M4A) error("No M4A audio available for this video")

        // Split download progress by bytes so the bar reflects real work.
        val vLen = video.itagItem?.contentLength ?: -1L
        val aLen = audio.itagItem?.contentLength ?: -1L
        // With byte counts known, the video gets its proportional share of the bar; otherwise it
        // gets 0.9. Example: video 30 MB and audio 10 MB give 0.75. Video then moves the bar from
        // 0 to 0.7275, and audio moves it from 0.7275 to 0.97.
        val vShare = if (vLen > 0 && aLen > 0) vLen.toFloat() / (vLen + aLen) else 0.9f
        val vFile = File(dir, "v.mp4")
        val aFile = File(dir, "a.m4a")
        // The last sliver (0.97..1.0) is reserved for the local mux step.
        downloadStream(video.content, vFile, vLen) { report(vShare * it * 0.97f) }
        downloadStream(audio.content, aFile, aLen) { report((vShare + (1 - vShare) * it) * 0.97f) }
        val out = File(dir, "out.mp4")
        // Both inputs must be complete on disk before muxing starts; report(1f) marks the end of
        // muxing.
        mux(vFile, aFile, out)
        report(1f)
        return out
    }

    /** Ranged, resumable download written directly into a [RandomAccessFile]. */
    private suspend fun downloadStream(
        url: String,
        target: File,
        total: Long,
        progress: suspend (Float) -> Unit,
    ) {
        // setLength(0) discards any earlier contents of the target before writing.
        RandomAccessFile(target, "rw").use { raf ->
            raf.setLength(0L)
            var written = 0L
            var length = total
            var attempts = 0
            // A negative length means the total is not known yet, so the loop keeps going until a
            // response supplies it or the first pass ends.
            while (length < 0 || written < length) {
                if (isStopped) throw kotlinx.coroutines.CancellationException()
                // Range ends are inclusive. With written = 0 the header is bytes=0-8388607, which
                // is one CHUNK.
                val end = written + CHUNK - 1
                val req = Request.Builder()
                    .url(url)
                    .addHeader("Range", "bytes=$written-$end")
                    .build()
                try {
                    Http.media.newCall(req).execute().use { resp ->
                        if (resp.code == 416) return // range not satisfiable → reached EOF
                        if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                        if (length < 0) {
                            val cr = resp.header("Content-Range")
                            // A header such as "bytes 0-8388607/31457280" gives 31457280. Without
                            // it, only a 200 response's body length is used, and -1 is kept when
                            // that length is unknown too.
                            length = cr?.substringAfter('/')?.toLongOrNull()
                                ?: resp.body!!.contentLength().takeIf { resp.code == 200 } ?: -1L
                        }
                        // written advances with every byte stored, even in a chunk that later
                        // fails. A retry therefore asks for, and writes from, the first missing
                        // byte.
                        raf.seek(written)
                        resp.body!!.byteStream().use { input ->
                            val buf = ByteArray(64 * 1024)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                raf.write(buf, 0, n)
                                written += n
                                // Progress is reported only once the total is known; otherwise the
                                // fraction would be meaningless.
                                if (length > 0) progress(written.toFloat() / length)
                            }
                        }
                        // A full (non-partial) response delivered the whole file.
                        if (resp.code == 200) length = written
                    }
                } catch (e: IOException) {
                    // Up to four consecutive failures are tolerated, with 800, 1600 and 2400 ms
                    // waits; the fourth is rethrown. A successful chunk resets the counter.
                    if (++attempts >= 4) throw e
                    delay(800L * attempts)
                    continue
                }
                attempts = 0
                if (length < 0) length = written // unknown total: done after first pass
            }
        }
    }

    /** Byte-copies a video track + audio track into one MP4 (no re-encode). */
    private fun mux(video: File, audio: File, out: File) {
        val muxer = MediaMuxer(out.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val ve = MediaExtractor()
        val ae = MediaExtractor()
        try {
            ve.setDataSource(video.path); ae.setDataSource(audio.path)
            // The first track whose MIME type starts with the prefix is used. If none matches,
            // first throws and the download fails.
            val vi = track(ve, "video/"); val ai = track(ae, "audio/")
            ve.selectTrack(vi); ae.selectTrack(ai)
            // MediaMuxer needs every track added before start().
            val vOut = muxer.addTrack(ve.getTrackFormat(vi))
            val aOut = muxer.addTrack(ae.getTrackFormat(ai))
            muxer.start()
            // The video samples are written in full before the audio samples, each with its own
            // timestamps.
            copy(ve, muxer, vOut); copy(ae, muxer, aOut)
            muxer.stop()
        } finally {
            runCatching { muxer.release() }
            ve.release(); ae.release()
        }
    }

    private fun track(e: MediaExtractor, prefix: String): Int =
        (0 until e.trackCount).first { e.getTrackFormat(it).getString("mime")!!.startsWith(prefix) }

    private fun copy(e: MediaExtractor, muxer: MediaMuxer, track: Int) {
        // One buffer is reused for every sample of the track.
        val buf = ByteBuffer.allocate(4 * 1024 * 1024)
        val info = MediaCodec.BufferInfo()
        while (true) {
            val size = e.readSampleData(buf, 0)
            if (size < 0) break
            // The extractor's sync flag becomes the muxer's key-frame flag, so key frames stay
            // marked in the output.
            info.set(0, size, e.sampleTime, if (e.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
            muxer.writeSampleData(track, buf, info)
            e.advance()
        }
    }

    // ---- notifications / progress -------------------------------------

    private suspend fun report(f: Float) {
        // Example: 0.4567 becomes 45. Further calls that still round down to 45 return early.
        val pct = (f * 100).toInt().coerceIn(0, 100)
        if (pct == lastPct) return
        lastPct = pct
        DownloadStore.progress(id, f.coerceIn(0f, 1f))
        // If the entry has vanished, the store progress is still updated, but the notification is
        // skipped.
        val title = DownloadStore.get(id)?.title ?: return
        runCatching { setForeground(foreground(title, pct)) }
    }

    private fun foreground(title: String, pct: Int): ForegroundInfo {
        val n = NotificationCompat.Builder(applicationContext, "downloads")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText("Downloading $pct%")
            .setProgress(100, pct, pct == 0)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        // From Android Q on, the foreground info declares the data-sync service type; older
        // versions use the two-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ForegroundInfo(notifId, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        else
            ForegroundInfo(notifId, n)
    }

    private fun notifyDone(title: String, ok: Boolean) {
        val n = NotificationCompat.Builder(applicationContext, "downloads")
            .setSmallIcon(if (ok) android.R.drawable.stat_sys_download_done else android.R.drawable.stat_notify_error)
            .setContentTitle(title)
            .setContentText(if (ok) "Download complete" else "Download failed")
            .setAutoCancel(true)
            .build()
        // A failure to post the final notice is ignored, so it cannot change the work result.
        runCatching {
            applicationContext.getSystemService(NotificationManager::class.java)
                ?.notify(notifId + 1, n)
        }
    }

    companion object {
        const val KEY_ID = "id"
        /**
         * 8 MiB per ranged request.
         */
        private const val CHUNK = 8L * 1024 * 1024

        /**
         * Replaces backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe
         * and control characters with underscores. It then trims the result, keeps at most 80
         * characters and falls back to "video" when nothing is left. Example: "a/b: c" becomes
         * "a_b_ c".
         */
        fun safeName(s: String): String =
            s.replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_").trim().take(80).ifEmpty { "video" }
    }
}
