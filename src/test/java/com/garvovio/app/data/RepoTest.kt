/*
 * Runs Repo's kiosk, search, suggestion, shorts and stream calls against the local server. The
 * server can be told to fail a path or to raise a bot check once. Paged results are followed
 * through each Feed's next until it is null. The checks cover order, uniqueness, caching and how
 * failures surface.
 */
package com.garvovio.app.data

import com.garvovio.app.LocalTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data jobs through Repo, against the local video service. */
@RunWith(RobolectricTestRunner::class)
class RepoTest : LocalTest() {
    /**
     * Failures set by one test would otherwise carry into the next.
     */
    @After
    fun clear() = server.clearFailures()

    /** Follows a feed's pages to the last one. */
    private fun all(first: Feed): List<Feed> = runBlocking {
        // generateSequence stops at the first null, so the list ends with the page whose next is
        // null. Pages are fetched one at a time, in order.
        generateSequence(first) { f -> f.next?.let { runBlocking { it() } } }.toList()
    }

    @Test
    fun kioskIdsLeaveOutHiddenOnesAndTheDefaultFeedPagesToTheEnd() = runBlocking {
        val ids = Repo.kioskIds()
        assertFalse("Trending" in ids)
        assertTrue("trending_gaming" in ids)
        val pages = all(Repo.kiosk(Repo.defaultKiosk()!!))
        assertTrue(pages.size > 1)
        assertNull(pages.last().next)
        val items = pages.flatMap { it.items }
        // The item count equals the count of distinct urls only if no video repeats across pages.
        assertEquals(items.size, items.map { it.url }.toSet().size)
        assertTrue(items.all { it.title.isNotBlank() && it.thumbnail != null })
    }

    @Test
    fun searchRanksMatchesAndPages() = runBlocking {
        val first = Repo.search("squirrel")
        assertTrue(first.items.first().title.contains("squirrel", ignoreCase = true))
        assertTrue(all(Repo.search("the")).size > 1)
        // A query with no matches gives an empty first page, not an exception.
        assertTrue(Repo.search("zzqqxx").items.isEmpty())
    }

    @Test
    fun suggestionsFollowTheQueryAndAFailureGivesNone() = runBlocking {
        assertTrue(Repo.suggestions("mr").isNotEmpty())
        server.fail("/api/suggest", 500)
        // A failed suggest request yields an empty list rather than throwing.
        assertEquals(emptyList<String>(), Repo.suggestions("mr"))
    }

    @Test
    fun shortsInterleaveTheChannelsAndSkipOneThatFails() = runBlocking {
        val channels = listOf("MrBeast", "zachking", "MarkRober")
        val first = Repo.shorts(ShortsSource(channels))
        assertTrue(first.items.all { it.isShort })
        // One short from each channel before any channel's second.
        assertEquals(3, first.items.take(3).map { it.uploader }.toSet().size)
        // Channel pages run out (MarkRober's Shorts tab has a single page) without dropping it.
        val rest = all(first).drop(1).flatMap { it.items }
        // Takes the uploader of the first mb- short and expects more from them on later pages, so
        // the channel stays in the rotation after another runs out.
        assertTrue(rest.any { it.uploader == first.items.first { s -> s.url.contains("mb-") }.uploader })

        server.fail("/api/channel/zachking", 500)
        val without = Repo.shorts(ShortsSource(channels)).items
        assertTrue(without.isNotEmpty())
        // With zachking failing, the other channels still give shorts, and no zk- item appears.
        assertTrue(without.none { it.url.contains("zk-") })
    }

    @Test
    fun streamInfoIsCachedRetriedOnceAfterTheBotCheckAndHasRelatedItems() = runBlocking {
        val url = "https://www.youtube.com/watch?v=mr-drum"
        // The first stream request meets the bot check; Repo.stream must retry once and succeed.
        server.botCheckOnce("mr-drum")
        val info = Repo.stream(url)
        assertTrue(info.url.endsWith("mr-drum"))
        // assertSame proves the second call returned the cached object instead of fetching again.
        assertSame(info, Repo.stream(url))
        assertTrue(Repo.related(info).isNotEmpty())
        assertNotNull(with(Repo) { info.toVideo() }.thumbnail)
        Repo.invalidate(url)
        server.fail("/api/stream/mr-drum", 500)
        // After invalidate the next call fetches again, so the forced 500 now surfaces as a
        // failure.
        assertTrue(runCatching { Repo.stream(url) }.isFailure)
    }
}
