package com.garvovio.app.data

import com.garvovio.app.download.DlEntry
import com.garvovio.app.download.DlStatus
import org.schabi.newpipe.extractor.Image
import org.schabi.newpipe.extractor.stream.Description
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamType

// Demo catalogue built from bundled data: file:// thumbnails and asset:// clips.
object Demo {

    /**
     * dur is in seconds, since item passes it as durationSec; ago is ready-made display text
     * passed through unchanged as the upload date.
     */
    class D(
        val id: String,
        val title: String,
        val channel: String,
        val avatar: String,
        val thumb: String,
        val views: Long,
        val ago: String,
        val dur: Long,
        val subs: Long,
        val likes: Long,
        val desc: String
    )

    /**
     * Order matters: demoDownloads picks entries by index (videos[6] is trek), and info falls back
     * to the first entry (tokyo).
     */
    private val videos = listOf(
        D("tokyo", "Tokyo After Dark: 12 Street Foods You Have to Try",
            "Northbound Travel", "av_compass", "th_tokyo",
            2_431_000, "3 days ago", 1122, 1_840_000, 96_000,
            "We walked Tokyo's back alleys from dusk to 2am and ate everything. Ramen, yakitori, taiyaki and a few surprises."),
        D("cabin", "I Built a Tiny Cabin With Hand Tools Only",
            "Timber & Trail", "av_trek", "th_cabin",
            5_120_000, "1 week ago", 1930, 3_200_000, 211_000,
            "Six months, no power tools, one very patient dog."),
        D("studio", "Live Session: Slow Morning (Acoustic)",
            "Amber Room Sessions", "av_music", "th_studio",
            890_000, "2 weeks ago", 387, 412_000, 44_000,
            "Recorded live in one take at the Amber Room."),
        D("mars", "What Would It Actually Take to Live on Mars?",
            "Orbit Explained", "av_space", "th_space",
            3_702_000, "1 month ago", 1265, 2_600_000, 158_000,
            "Air, water, radiation and the 7 minutes of terror, explained simply."),
        D("dosa", "The Crispiest Dosa at Home (No-Fail Batter)",
            "Kitchen Theory", "av_kitchen", "th_dosa",
            1_204_000, "5 days ago", 708, 980_000, 67_000,
            "Ratios, fermentation time and the pan trick that makes it shatter."),
        D("desk", "My 2026 Desk Setup: Clean, Quiet, Fast",
            "Pixel Garage", "av_tech", "th_desk",
            641_000, "4 days ago", 860, 530_000, 29_000,
            "Every item on the desk and why it earned its spot."),
        D("trek", "Sunrise Above the Clouds: 9 Days in the Himalayas",
            "Northbound Travel", "av_compass", "th_trek",
            2_910_000, "3 weeks ago", 1653, 1_840_000, 133_000,
            "Our full trek, from the first village to the high pass."),
        D("futsal", "Futsal Skills That Look Illegal",
            "Five-a-Side Daily", "av_tech", "th_futsal",
            1_830_000, "6 days ago", 552, 760_000, 81_000,
            "The best moves from this season's street courts.")
    )

    /**
     * Shorts have empty descriptions and are only marked as shorts by shorts() and isShort.
     */
    private val shortsList = listOf(
        D("latte", "The rosetta finally clicked",
            "Kitchen Theory", "av_kitchen", "sh_latte",
            4_300_000, "2 days ago", 24, 980_000, 310_000, ""),
        D("skate", "Kickflip at golden hour",
            "Five-a-Side Daily", "av_tech", "sh_skate",
            2_100_000, "5 days ago", 18, 760_000, 190_000, ""),
        D("dog", "He never misses",
            "Timber & Trail", "av_trek", "sh_dog",
            9_800_000, "1 week ago", 15, 3_200_000, 870_000, ""),
        D("dance", "Underpass session",
            "Amber Room Sessions", "av_music", "sh_dance",
            1_600_000, "3 days ago", 29, 412_000, 140_000, "")
    )

    /**
     * CLIP_WIDE is also the file location given to every finished demo download.
     */
    const val CLIP_WIDE = "asset:///demo/clip_wide.mp4"
    const val CLIP_TALL = "asset:///demo/clip_tall.mp4"

    /**
     * This string is the lookup key for info, isShort and related, so each D id must be unique
     * across both lists.
     */
    private fun url(v: D) = "https://videos.example/demo/${v.id}"
    private fun assetUrl(name: String) = "file:///android_asset/demo/$name.webp"

    /**
     * isLive is always false. Thumbnail and avatar both go through assetUrl, so they point at
     * bundled webp files.
     */
    private fun item(v: D, shorts: Boolean = false) = VideoItem(
        url = url(v),
        title = v.title,
        uploader = v.channel,
        thumbnail = assetUrl(v.thumb),
        durationSec = v.dur,
        views = v.views,
        uploaded = v.ago,
        isShort = shorts,
        isLive = false,
        avatar = assetUrl(v.avatar)
    )

    // rotates the list by the page number so each page starts at a different video
    fun feed(page: Int = 0): Feed {
        // With 8 videos, page 10 gives shift 2, so the feed starts at studio and wraps round to
        // tokyo and cabin at the end.
        val shift = page % videos.size
        val ordered = videos.drop(shift) + videos.take(shift)
        return Feed(ordered.map { item(it) }, null)
    }

    fun shorts() = Feed(shortsList.map { item(it, shorts = true) }, null)

    fun info(id: String): StreamInfo {
        // An id matching neither list falls back to the first video instead of failing, so any
        // string yields a StreamInfo.
        val v = (videos + shortsList).find { url(it) == id } ?: videos.first()
        return StreamInfo(0, url(v), url(v), StreamType.VIDEO_STREAM, v.id, v.title, 0).apply {
            // The size values are fixed and do not depend on the bundled image file.
            thumbnails = listOf(Image(assetUrl(v.thumb), 720, 1280, Image.ResolutionLevel.HIGH))
            uploaderAvatars = listOf(Image(assetUrl(v.avatar), 176, 176, Image.ResolutionLevel.MEDIUM))
            uploaderName = v.channel
            viewCount = v.views
            likeCount = v.likes
            uploaderSubscriberCount = v.subs
            duration = v.dur
            textualUploadDate = v.ago
            description = Description(v.desc, 3)
        }
    }

    /**
     * True only for ids built from shortsList records.
     */
    fun isShort(id: String) = shortsList.any { url(it) == id }

    /**
     * For a short's id nothing is filtered out, so all eight long videos come back.
     */
    fun related(id: String) = videos.filter { url(it) != id }.map { item(it) }

    /**
     * Ranks every long video by how many query words appear in its title, ignoring case, and drops
     * none. For example, "street food tokyo" scores 3 on the Tokyo video, because "Foods" contains
     * "food". Ties keep list order because the sort is stable. An empty query splits into one
     * empty word, which every title contains, so the original order stays.
     */
    fun search(query: String): Feed {
        val words = query.split(' ')
        val ranked = videos.sortedByDescending { v -> words.count { v.title.contains(it, true) } }
        return Feed(ranked.map { item(it) }, null)
    }

    /**
     * Lowercase prefix match: "street f" returns all four entries, and an empty query matches all
     * four too. "Cat" matches none and falls back to "Cat tutorial", "Cat 4k" and "Cat live", with
     * the query as typed.
     */
    fun suggestions(query: String): List<String> {
        val base = listOf("street food", "street food tokyo night", "street food india", "street food tour 4k")
        return base.filter { it.startsWith(query.lowercase()) }.ifEmpty {
            listOf("$query tutorial", "$query 4k", "$query live")
        }
    }

    // sample download list: one download running, the rest finished
    private fun demoDownloads(): List<DlEntry> {
        // Adding quality to the id keeps two qualities of one video distinct. Only DONE entries
        // get a file, and sizes convert from MiB, so 412 becomes 432,013,312 bytes.
        fun entry(v: D, q: Int, status: DlStatus, progress: Float, sizeMb: Int) = DlEntry(
            id = "demo-${v.id}-$q",
            url = url(v),
            title = v.title,
            thumbnail = assetUrl(v.thumb),
            quality = q,
            status = status,
            progress = progress,
            fileUri = if (status == DlStatus.DONE) CLIP_WIDE else null,
            sizeBytes = sizeMb.toLong() * 1_048_576
        )
        return listOf(
            entry(videos[6], 1080, DlStatus.RUNNING, 0.64f, 0),   // trek
            entry(videos[0], 1080, DlStatus.DONE, 1f, 412),       // tokyo
            entry(videos[4], 720, DlStatus.DONE, 1f, 96),         // dosa
            entry(videos[2], 0, DlStatus.DONE, 1f, 6),            // studio
            entry(videos[1], 720, DlStatus.DONE, 1f, 254)         // cabin
        )
    }

    /**
     * Built on first access, and the same list is returned afterwards.
     */
    val downloads by lazy { demoDownloads() }
}
