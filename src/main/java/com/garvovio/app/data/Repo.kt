package com.garvovio.app.data

import com.garvovio.app.BuildConfig
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.schabi.newpipe.extractor.Image
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.Page
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.channel.ChannelInfo
import org.schabi.newpipe.extractor.channel.tabs.ChannelTabInfo
import org.schabi.newpipe.extractor.exceptions.ParsingException
import org.schabi.newpipe.extractor.exceptions.SignInConfirmNotBotException
import org.schabi.newpipe.extractor.kiosk.KioskInfo
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler
import org.schabi.newpipe.extractor.search.SearchInfo
import org.schabi.newpipe.extractor.services.youtube.YoutubeService
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.extractor.stream.StreamType

/** Picks the URL of the tallest image (ties keep the earlier one), falling back to the first one. */
fun List<Image>.best(): String? = (maxByOrNull { it.height }?.url) ?: firstOrNull()?.url

/** Any item that is not a stream maps to null; shorts are flagged by the extractor or by a /shorts/ URL. */
internal fun InfoItem.toVideo(): VideoItem? {
    val stream = this as? StreamInfoItem ?: return null
    return VideoItem(
        stream.url,
        stream.name,
        stream.uploaderName.orEmpty(),
        stream.thumbnails.best(),
        stream.duration,
        stream.viewCount,
        stream.textualUploadDate,
        stream.isShortFormContent || stream.url.contains("/shorts/"),
        stream.streamType == StreamType.LIVE_STREAM,
        stream.uploaderAvatars.best(),
    )
}

/**
 * Data access over NewPipe's YouTube service. The suspending calls run their
 * blocking NewPipe work on [Dispatchers.IO]; results are returned as app models. With
 * BuildConfig.DEMO they answer from the offline [Demo] catalogue instead.
 */
object Repo {

    /**
     * Keyed by the exact URL string given to stream(); entries stay until invalidate() removes
     * them.
     */
    private val infoCache = ConcurrentHashMap<String, StreamInfo>()

    private val yt: YoutubeService get() = ServiceList.YouTube

    /**
     * NewPipe calls block, so every suspending entry point runs them through this on the IO pool.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    // ---- conversions ----

    /** Build a [VideoItem] from a fully resolved [StreamInfo]. */
    fun StreamInfo.toVideo(): VideoItem = VideoItem(
        url,
        name,
        uploaderName.orEmpty(),
        thumbnails.best(),
        duration,
        viewCount,
        textualUploadDate,
        url.contains("/shorts/"),
        streamType == StreamType.LIVE_STREAM,
        uploaderAvatars.best(),
    )

    private fun kioskFeed(kioskUrl: String, items: List<InfoItem>, page: Page?): Feed =
        Feed(
            items.mapNotNull { it.toVideo() },
            if (page != null && Page.isValid(page)) suspend {
                // The continuation also runs on IO and builds the next Feed the same way, so
                // paging goes on until nextPage is null or invalid.
                io {
                    val more = KioskInfo.getMoreItems(yt, kioskUrl, page)
                    kioskFeed(kioskUrl, more.items, more.nextPage)
                }
            } else null,
        )

    private fun searchFeed(query: SearchQueryHandler, items: List<InfoItem>, page: Page?): Feed =
        Feed(
            items.mapNotNull { it.toVideo() },
            if (page != null && Page.isValid(page)) suspend {
                io {
                    val more = SearchInfo.getMoreItems(yt, query, page)
                    searchFeed(query, more.items, more.nextPage)
                }
            } else null,
        )

    // ---- public API ----

    /** Resolve full [StreamInfo] (cached per URL) with one retry after a short backoff on bot-check. */
    suspend fun stream(url: String): StreamInfo = if (BuildConfig.DEMO) Demo.info(url) else infoCache[url] ?: io {
            // A bot-check failure gets exactly one retry after 1.5 s; a second failure propagates
            // to the caller.
            val info = try {
                StreamInfo.getInfo(yt, url)
            } catch (e: SignInConfirmNotBotException) {
                Thread.sleep(1500)
                StreamInfo.getInfo(yt, url)
            }
            // Only successful results are cached. Two concurrent first calls for one URL both
            // fetch, and the later write replaces the earlier.
            infoCache[url] = info
            info
        }

    fun invalidate(url: String) { infoCache.remove(url) }

    suspend fun suggestions(query: String): List<String> = if (BuildConfig.DEMO) Demo.suggestions(query) else io {
        // Any failure gives an empty list.
        try { yt.suggestionExtractor.suggestionList(query) } catch (e: Throwable) {
            emptyList()
        }
    }

    suspend fun search(query: String, filter: String = "videos"): Feed = if (BuildConfig.DEMO) Demo.search(query) else io {
        val qh = yt.searchQHFactory.fromQuery(query, listOf(filter), "")
        val info = SearchInfo.getInfo(yt, qh)
        searchFeed(qh, info.relatedItems, info.nextPage)
    }

    suspend fun kiosk(type: String): Feed = if (BuildConfig.DEMO) Demo.feed() else io {
        // The same string picks the handler factory and serves as the kiosk id.
        val id = yt.kioskList.getListLinkHandlerFactoryByType(type).fromId(type).url
        val info = KioskInfo.getInfo(yt, id)
        kioskFeed(id, info.relatedItems, info.nextPage)
    }

    /** All kiosk ids the service reports, excluding any hidden by RemoteConfig. */
    fun kioskIds(): List<String> {
        val all = try {
            yt.kioskList.availableKiosks.toList()
        } catch (e: Throwable) {
            emptyList()
        }
        // Hidden ids match case-insensitively. If listing fails, the result is empty.
        return all.filter { id -> RemoteConfig.config.hiddenKiosks.none { it.equals(id, ignoreCase = true) } }
    }

    fun defaultKiosk(): String? = try { yt.kioskList.defaultKioskId } catch (e: Throwable) { null }

    /** Related/recommended items for a watched video, main-safe. */
    fun related(info: StreamInfo): List<VideoItem> =
        if (BuildConfig.DEMO) Demo.related(info.url) else info.relatedItems.mapNotNull { it.toVideo() }

    /**
     * The default makes a new source per call. The continuation reuses that source, so it keeps
     * its position until it is exhausted.
     */
    suspend fun shorts(source: ShortsSource = ShortsSource(RemoteConfig.config.shortsChannels)): Feed {
        if (BuildConfig.DEMO) return Demo.shorts()
        val items = source.next()
        return Feed(items, if (source.exhausted) null else suspend { shorts(source) })
    }

    /** First page of a channel's Shorts, paired with the Shorts tab handler used for continuation. */
    @Throws(ParsingException::class)
    internal fun channelShortsFirst(channelId: String): Pair<ListLinkHandler, List<VideoItem>>? {
        val ci = ChannelInfo.getInfo(yt, "https://www.youtube.com/@$channelId")
        // Null when the channel has no tab filtered to shorts.
        val tab = ci.tabs.firstOrNull { it.contentFilters.contains("shorts") } ?: return null
        val ti = ChannelTabInfo.getInfo(yt, tab)
        val chAvatar = ci.avatars.best()
        // The cursor is keyed by tab URL, so calling this again restarts continuation for that
        // channel. A last page leaves no cursor (the map takes no nulls).
        ti.nextPage?.let { shortsCursor[tab.url] = it } ?: shortsCursor.remove(tab.url)
        val out = ti.relatedItems.mapNotNull { it.toVideo() }.filter { it.isShort }
            .map { it.copy(uploader = it.uploader.ifBlank { ci.name }, avatar = it.avatar ?: chAvatar) }
        return Pair(tab, out)
    }

    private val shortsCursor = ConcurrentHashMap<String, Page>()

    /**
     * Continue a channel's Shorts from the stored cursor, filling missing uploader data from
     * [channel]. Returns an empty list when no valid cursor remains.
     */
    internal fun channelShortsMore(tab: ListLinkHandler, channel: VideoItem): List<VideoItem> {
        // With no valid cursor left, the channel is finished.
        val page = shortsCursor[tab.url]?.takeIf { Page.isValid(it) } ?: return emptyList()
        val ti = ChannelTabInfo.getMoreItems(yt, tab, page)
        ti.nextPage?.let { shortsCursor[tab.url] = it } ?: shortsCursor.remove(tab.url)
        return ti.items.mapNotNull { it.toVideo() }.filter { it.isShort }
            .map { it.copy(uploader = it.uploader.ifBlank { channel.uploader }, avatar = it.avatar ?: channel.avatar) }
    }
}
