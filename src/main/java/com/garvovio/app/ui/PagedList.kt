package com.garvovio.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.garvovio.app.data.Feed
import com.garvovio.app.data.VideoItem
import com.garvovio.app.telemetry.Telemetry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A paged, cancellable list of [VideoItem]s, de-duplicated by URL.
 * Guards [more] against double-fetch; a running fetch is cancelled when a new [load] starts.
 */
class PagedList {
    var items by mutableStateOf(emptyList<VideoItem>())
    var loading by mutableStateOf(false)
    var refreshing by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    private var next: (suspend () -> Feed)? = null
    private var job: Job? = null

    /** Starts a fresh feed: drops existing items unless refreshing and cancels any fetch in flight. */
    fun load(scope: CoroutineScope, refresh: Boolean = false, first: suspend () -> Feed) {
        // Cancelling first keeps a slower earlier fetch from overwriting this feed's state.
        job?.cancel()
        // A refresh keeps the old items visible until the new page replaces them.
        if (!refresh) items = emptyList()
        error = null
        next = null
        loading = !refresh
        refreshing = refresh
        job = scope.launch {
            // Cancellation is rethrown so it is not reported as a failure and a cancelled job
            // writes no state.
            val result = try {
                Result.success(first())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            handleLoadResult(result)
        }
    }

    private fun handleLoadResult(result: Result<Feed>) {
        result.onSuccess { feed ->
            val seen = HashSet<String>()
            // Keeps the first item for each URL.
            items = feed.items.filter { seen.add(it.url) }
            next = feed.next
        }
        result.onFailure {
            // An error shows only when there is nothing to display, so a failed refresh keeps the
            // old list.
            if (items.isEmpty()) error = it.message ?: it.javaClass.simpleName
            Telemetry.error("extract", "Feed failed: ${it.javaClass.simpleName}", it)
        }
        loading = false
        refreshing = false
    }

    /** Fetches the next page if there is one and we're not already loading. */
    fun more(scope: CoroutineScope) {
        val fetch = next ?: return
        // No page fetch runs during a first load or a refresh.
        if (loading || refreshing) return
        loading = true
        job = scope.launch {
            val result = try {
                Result.success(fetch())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            handleMoreResult(result)
        }
    }

    /**
     * On failure, next is left unchanged, so a later call retries the same page.
     */
    private fun handleMoreResult(result: Result<Feed>) {
        result.onSuccess { feed ->
            val merged = items + feed.items
            val seen = HashSet<String>()
            // For example, items [a, b] plus page [b, c] give [a, b, c].
            items = merged.filter { seen.add(it.url) }
            next = feed.next
        }
        // On failure, keep what we have.
        loading = false
    }
}
