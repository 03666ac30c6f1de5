package com.garvovio.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvovio.app.data.Feed
import com.garvovio.app.data.Repo
import com.garvovio.app.data.VideoItem
import com.garvovio.app.telemetry.Telemetry
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ShortsVM : ViewModel() {
    var items by mutableStateOf<List<VideoItem>>(emptyList())
    var error by mutableStateOf<String?>(null)

    private var next: (suspend () -> Feed?)? = null
    private var loading = false

    init { more() }

    /** Prepend videos without disturbing the paginator. */
    fun seed(list: List<VideoItem>) { items = (list + items).distinctBy { it.url } }

    fun more() {
        // Guards against overlapping loads that would both read and advance the same cursor.
        if (loading) return
        loading = true
        viewModelScope.launch {
            try {
                // Fall back to the first page when there is no next page or it yields nothing.
                val f = next?.invoke() ?: Repo.shorts()
                // A null next makes the following call start again from the first page.
                next = f.next
                // distinctBy keeps the first occurrence, so a restarted or overlapping page adds
                // no repeats.
                items = (items + f.items).distinctBy { it.url }
                error = null   // clear any prior failure once we got a batch
            } catch (e: CancellationException) {
                // Rethrown so cancellation when the ViewModel is cleared is not reported as a
                // failure.
                throw e
            } catch (t: Throwable) {
                // Only report an error when nothing is shown yet; otherwise keep
                // the loaded Shorts visible.
                if (items.isEmpty()) error = t.message ?: "Failed to load"
                Telemetry.error("extract", "Shorts feed failed: ${t.javaClass.simpleName}", t)
            }
            loading = false
        }
    }

    /**
     * Restarts from the first page.
     */
    fun retry() { error = null; next = null; more() }
}
