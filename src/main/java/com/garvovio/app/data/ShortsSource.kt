package com.garvovio.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler

/**
 * Cross-channel YouTube Shorts feed. Each [next] fetches the first Shorts page
 * of up to three queued channels or, once the [queue] is empty, more of up to
 * three known channel [tabs], and interleaves the results.
 */
class ShortsSource(channels: List<String>) {

    /** Shorts tabs already fetched, plus their first video item */
    private val tabs = mutableListOf<Pair<ListLinkHandler, VideoItem>>()
    /**
     * Shuffled once per instance, and each channel leaves the queue for good, whether or not it
     * loads.
     */
    private val queue = ArrayDeque(channels.shuffled())
    var exhausted = false
        private set

    suspend fun next(): List<VideoItem> = withContext(Dispatchers.IO) {
        /* A channel that fails to load is skipped rather than failing the
         * batch; the batch is fetched concurrently. */
        coroutineScope {
            val batch = (1..3).map { queue.removeFirstOrNull() }.filterNotNull()
            if (batch.isNotEmpty()) {
                val fetchedFirst = batch.map { name ->
                    async {
                        runCatching { Repo.channelShortsFirst(name) }.getOrNull()
                    }
                }.awaitAll().filterNotNull()
                // Only channels that returned at least one item become tabs for later paging.
                fetchedFirst.forEach { (tab, first) ->
                    first.firstOrNull()?.let { tabs.add(tab to it) }
                }
                /* Interleave so the user sees channels mixed, not in blocks. */
                return@coroutineScope interleave(fetchedFirst.map { (_, items) -> items.shuffled() })
            }
            // Later batches sample three random tabs, so a tab may be fetched again soon. With no
            // tabs at all, "more" is empty and exhausted is set at once.
            val more = tabs.shuffled().take(3).map { (tab, first) ->
                async {
                    runCatching { Repo.channelShortsMore(tab, first) }.getOrDefault(emptyList())
                }
            }.awaitAll()
            // Failed fetches count as empty here.
            if (more.all { it.isEmpty() }) exhausted = true
            interleave(more)
        }
    }

    /**
     * For example, [a1,a2], [b1] and [c1,c2,c3] give a1,b1,c1,a2,c2,c3.
     */
    private fun interleave(lists: List<List<VideoItem>>): List<VideoItem> {
        val maxLen = lists.maxOfOrNull { it.size } ?: 0
        return buildList {
            for (i in 0 until maxLen) {
                for (list in lists) {
                    list.getOrNull(i)?.let(::add)
                }
            }
        }
    }
}
