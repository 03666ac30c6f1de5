package com.garvovio.app.telemetry

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.garvovio.app.BuildConfig
import com.garvovio.app.data.Prefs
import com.garvovio.app.net.Http
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

// Crash + error telemetry, sent only while Prefs.telemetry is on.
//
// Network-class failures and cancellations are not reported. Each kind|title pair is sent at
// most three times per process. Error entries that fail to post are appended to a local file
// and sent with the next launch.
object Telemetry {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = "application/json".toMediaType()
    private lateinit var app: Context
    // Send count per kind|title pair.
    private val seen = ConcurrentHashMap<String, Int>()

    /**
     * Reads app, so init must run before any error is queued or flushed.
     */
    private val pending: File by lazy { File(app.filesDir, "pending-errors.jsonl") }

    // Random per-install id, kept in shared preferences.
    val installId: String by lazy {
        val p = app.getSharedPreferences("telemetry", Context.MODE_PRIVATE)
        p.getString("id", null) ?: UUID.randomUUID().toString().also { p.edit().putString("id", it).apply() }
    }

    val enabled: Boolean get() = Prefs.telemetry

    private fun body(type: String) = JSONObject().apply {
        put("type", type); put("installId", installId); put("versionCode", BuildConfig.VERSION_CODE)
        put("versionName", BuildConfig.VERSION_NAME); put("sdk", Build.VERSION.SDK_INT)
        put("model", Build.MODEL); put("manufacturer", Build.MANUFACTURER); put("locale", Locale.getDefault().toLanguageTag())
    }

    private fun entry(kind: String, title: String, throwable: Throwable?, message: String?, extra: Map<String, Any?>): JSONObject {
        val e = JSONObject()
        e.put("kind", kind)
        e.put("title", title.take(200))
        e.put("ts", System.currentTimeMillis())  // epoch-ms
        message?.let { e.put("message", it.take(1000)) }
        throwable?.let { t ->
            e.put("stack", t.stackTraceToString().take(12000))
        }
        // Null values are dropped before building the context object.
        if (extra.isNotEmpty()) e.put("context", JSONObject(extra.filterValues { it != null }))
        return e
    }

    /**
     * Never throws; a non-2xx response and any exception both give false.
     */
    private fun post(payload: JSONObject): Boolean = try {
        Http.client.newCall(okhttp3.Request.Builder().url(BuildConfig.TELEMETRY_URL).post(payload.toString().toRequestBody(json)).build())
            .execute().use { it.isSuccessful }
    } catch (_: Throwable) { false }

    private fun flush() = scope.launch {
        // Same lock as queue, so a half-written line is never read.
        val lines = synchronized(this@Telemetry) { runCatching { pending.readLines() }.getOrDefault(emptyList()) }
        if (lines.isEmpty()) return@launch
        // At most 25 queued entries go in one post; lines that fail to parse are skipped.
        val errs = JSONArray(); lines.take(25).forEach { runCatching { errs.put(JSONObject(it)) } }
        // Only after a successful post are the sent lines dropped; the rest wait for the next launch.
        if (post(body("errors").put("errors", errs))) synchronized(this@Telemetry) {
            val rest = pending.readLines().drop(25)
            if (rest.isEmpty()) pending.delete() else pending.writeText(rest.joinToString("") { it + "\n" })
        }
    }  // send queued error entries

    private fun queue(payload: JSONObject) { runCatching {
        // The size check comes before the append, so the file can pass 256,000 bytes by one entry.
        synchronized(this) { if (pending.length() < 256_000) pending.appendText(payload.toString() + "\n") }
    } }  // cap the queue file so it can't grow without bound

    private fun installCrashHandler() {
        // Captured before replacing, so the crash still reaches the earlier handler.
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            if (enabled) {
                runCatching {
                    // The crash path queues instead of posting because the process is about to die
                    // and an async post would not finish; queue writes the file synchronously.
                    queue(entry("crash",
                        "${ex.javaClass.simpleName}: ${ex.message?.take(120) ?: "no message"}",
                        ex, ex.message, mapOf("thread" to thread.name)))
                }
            }  // telemetry must never mask the crash itself; chain to the original handler regardless
            prev?.uncaughtException(thread, ex)
        }
    }

    private fun isCancellation(ex: Throwable?): Boolean {
        var cur: Throwable? = ex; while (cur != null) { if (cur is java.util.concurrent.CancellationException) return true; cur = cur.cause }; return false
    }

    // Network-class failures (unknown host, refused connection, timeout) anywhere in the cause chain.
    private fun isOffline(ex: Throwable?): Boolean {
        var cur: Throwable? = ex
        while (cur != null) {
            if (cur is java.net.UnknownHostException || cur is java.net.ConnectException ||
                cur is java.net.SocketTimeoutException || cur is java.io.InterruptedIOException) return true
            cur = cur.cause
        }
        return false
    }

    fun error(kind: String, title: String, throwable: Throwable? = null, message: String? = null, extra: Map<String, Any?> = emptyMap()) {
        if (!enabled) return
        if (isOffline(throwable)) return
        if (isCancellation(throwable)) return
        // At most three sends per kind|title, so a repeating error doesn't flood.
        val k = "$kind|$title"
        // merge returns the updated count, so the fourth and later calls for the same pair see 4,
        // 5… and stop here; the count keeps growing after that.
        val cnt = seen.merge(k, 1, Int::plus) ?: 1
        if (cnt > 3) return
        val payload = entry(kind, title, throwable, message ?: throwable?.message, extra)
        scope.launch { if (!post(body("errors").put("errors", JSONArray().put(payload)))) { queue(payload) } }
    }


    fun init(app: Context) {
        // Keeps the application context so no Activity is retained.
        this.app = app.applicationContext
        // Installed before the enabled check, and the handler reads enabled at crash time, so
        // turning telemetry on later still captures crashes.
        installCrashHandler()
        if (!enabled) return  // opt-in: send nothing, schedule nothing
        send("launch")
        flush()

        // Daily heartbeat, run only with a network connection; an already scheduled one is kept.
        val workManager = WorkManager.getInstance(this.app)
        val request = PeriodicWorkRequestBuilder<HeartbeatWorker>(24, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        workManager.enqueueUniquePeriodicWork("heartbeat", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    internal fun postBlocking(type: String): Boolean = post(body(type))

    fun send(type: String) = scope.launch { post(body(type)) }  // plain ping types

}
