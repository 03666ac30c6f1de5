/*
 * Keeps the download list in memory as a StateFlow and mirrors it to downloads.json in app
 * storage. init loads the file once. add, update and remove go through a synchronized mutate that
 * applies the change and then rewrites the whole file, while progress changes memory only. Entries
 * round-trip through a JSON array with one object per entry, keyed by the DlEntry field names.
 */
package com.garvovio.app.download

import android.content.Context
import com.garvovio.app.BuildConfig
import com.garvovio.app.data.Demo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** File-backed list of downloads, exposed as a StateFlow. */
object DownloadStore {
    /**
     * Newest entries sit first, since add prepends.
     */
    private val _items = MutableStateFlow<List<DlEntry>>(emptyList())
    val items: StateFlow<List<DlEntry>> = _items

    /**
     * Stays null until init, so the writes in mutate do nothing before then.
     */
    private var file: File? = null

    /**
     * Any read or parse failure, including one entry with an unknown status name, yields an empty
     * list, or the sample list in demo mode. Until this runs, changes stay in memory only.
     */
    fun init(context: Context) {
        file = File(context.filesDir, "downloads.json")
        _items.value = runCatching { file?.takeIf { it.exists() }?.readText()?.let(::parse) }
            .getOrNull() ?: if (BuildConfig.DEMO) Demo.downloads else emptyList()
    }

    fun get(id: String): DlEntry? = _items.value.find { it.id == id }

    fun add(e: DlEntry) = mutate { listOf(e) + it }

    fun update(id: String, transform: (DlEntry) -> DlEntry) =
        mutate { list -> list.map { if (it.id == id) transform(it) else it } }

    /**
     * Called on each progress tick: it changes memory only and skips the file, and it sets the
     * matched entry's status to RUNNING, so after a restart a stored entry can show an older
     * progress.
     */
    fun progress(id: String, p: Float) =
        _items.update { list ->
            list.map { if (it.id == id) it.copy(progress = p, status = DlStatus.RUNNING) else it }
        }

    fun remove(id: String) = mutate { list -> list.filterNot { it.id == id } }

    @Synchronized
    private fun mutate(transform: (List<DlEntry>) -> List<DlEntry>) {
        _items.update(transform)
        // Rewrites the full list each time; a failed write is swallowed and the in-memory change
        // stands.
        runCatching { file?.writeText(serialize(_items.value)) }
    }

    private fun serialize(list: List<DlEntry>): String =
        JSONArray().apply {
            list.forEach { e ->
                put(
                    JSONObject().apply {
                        put("id", e.id)
                        put("url", e.url)
                        put("title", e.title)
                        put("thumbnail", e.thumbnail)
                        put("quality", e.quality)
                        put("status", e.status.name)
                        put("progress", e.progress.toDouble())
                        put("fileUri", e.fileUri)
                        put("sizeBytes", e.sizeBytes)
                        put("error", e.error)
                        put("createdAt", e.createdAt)
                    },
                )
            }
        }.toString()

    private fun parse(s: String): List<DlEntry> {
        val a = JSONArray(s)
        return (0 until a.length()).map { i ->
            val o = a.getJSONObject(i)
            // Nullable fields come back as null when absent, empty or the literal text null; put
            // with a null value drops the key, so null fields are stored as missing keys.
            fun str(k: String): String? = o.optString(k).let { if (it.isEmpty() || it == "null") null else it }
            DlEntry(
                id = o.getString("id"),
                url = o.getString("url"),
                title = o.getString("title"),
                thumbnail = str("thumbnail"),
                quality = o.getInt("quality"),
                status = DlStatus.valueOf(o.getString("status")),
                progress = o.optDouble("progress", 0.0).toFloat(),
                fileUri = str("fileUri"),
                sizeBytes = o.optLong("sizeBytes"),
                error = str("error"),
                createdAt = o.optLong("createdAt"),
            )
        }
    }
}
