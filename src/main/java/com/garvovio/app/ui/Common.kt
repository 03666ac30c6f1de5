/*
 * Shared Compose building blocks for the video screens: a scroll hook that asks for more items
 * near the end of a list, styled basics such as pills, spinners, thumbnails, avatars, headers and
 * empty or error states, and the video cards and rows. Cards, rows and their menus read
 * `LocalActions`, so any of them composed without a provider throws. DownloadSheet loads stream
 * info once per url, turns it into one size-estimated option per quality plus an audio-only entry,
 * and reports the chosen quality through `onPick`. Formatters at the end turn view counts, byte
 * sizes and service dates into display text.
 */
package com.garvovio.app.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.garvovio.app.BuildConfig
import com.garvovio.app.R
import com.garvovio.app.data.Repo
import com.garvovio.app.data.VideoItem
import com.garvovio.app.player.Streams
import com.garvovio.app.player.q
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import org.schabi.newpipe.extractor.MediaFormat

// Calls the callback whenever the first visible item comes within `buffer` items of the end.
// `total > 0` guards against matching an empty list.
@Composable
fun LazyListState.OnNearEnd(buffer: Int = 3, onNearEnd: () -> Unit) {
  // The effect below runs for a long time, so it reads the latest lambda through this state; a new
  // lambda on each recomposition does not restart the collection.
  val cb by rememberUpdatedState(onNearEnd)
  // Keyed on the state and `buffer`, so changing either one cancels and restarts the flow.
  LaunchedEffect(this, buffer) {
    // Emitting the (first index, total) pair through distinctUntilChanged fires once per change,
    // not on every scroll frame. With total 20 and buffer 3, index 17 fires once. After a page
    // loads and the total becomes 40, nothing fires until the index reaches 37.
    snapshotFlow { layoutInfo.visibleItemsInfo.firstOrNull()?.index to layoutInfo.totalItemsCount }
      .distinctUntilChanged()
      .filter { (first, total) -> first != null && total > 0 && first >= total - buffer }
      .collect { cb() }
  }
}

/** The non-extension form, for screens that hand the list state in. */
@Composable
fun OnNearEnd(state: LazyListState, onNearEnd: () -> Unit) = state.OnNearEnd(onNearEnd = onNearEnd)

/** AppNav provides the actions; a screen outside it is a programming error. */
val LocalActions = staticCompositionLocalOf<AppActions> { error("LocalActions not provided") }

// Clips before the border and any later clickable, so both follow the rounded corners.
fun Modifier.outlineCard(): Modifier =
    clip(RoundedCornerShape(16.dp)).background(Surface1).border(1.dp, Hairline, RoundedCornerShape(16.dp))

/**
 * A 1dp divider drawn in the `Hairline` colour.
 */
@Composable
fun Hairline(modifier: Modifier = Modifier) = HorizontalDivider(modifier, 1.dp, Hairline)

/**
 * A full-width, padded, centred progress ring, used wherever content is still loading, such as the
 * download options.
 */
@Composable
fun Spinner(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(28.dp), color = Brand, strokeWidth = 3.dp)
    }
}

/**
 * Clipping comes before the background and clickable, so both the fill and the ripple stay inside
 * the capsule. `selected` swaps the fill, and `fg` gives the icon and the text the same contrast
 * colour.
 */
@Composable
fun Pill(text: String, icon: ImageVector? = null, selected: Boolean = false, onClick: () -> Unit) {
    Row(
        Modifier.clip(CircleShape).background(if (selected) Brand else Surface2).clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val fg = if (selected) OnBrand else TextHi
        if (icon != null) Icon(icon, null, Modifier.size(18.dp).padding(end = 4.dp), tint = fg)
        Text(text, color = fg, style = MaterialTheme.typography.labelLarge)
    }
}

/** A null url shows the plain placeholder surface. */
@Composable
fun Thumb(url: String?, modifier: Modifier = Modifier) {
    // The background is drawn under the image, so the placeholder surface shows while the picture
    // loads or if it fails. Cropping fills the box without stretching.
    Box(modifier.background(Surface2)) {
        if (url != null) AsyncImage(url, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
    }
}

/** With no picture, the first letter of the name stands in. */
@Composable
fun Avatar(url: String?, size: Dp, name: String) {
    // Clipped to a circle before the background, so the picture and the fallback letter are both
    // round. An empty `name` gives an empty letter and a plain circle.
    Box(Modifier.size(size).clip(CircleShape).background(Surface3), contentAlignment = Alignment.Center) {
        if (url != null) AsyncImage(url, name, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        else Text(name.take(1).uppercase(), color = TextHi, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * A title row with an optional brand-tinted leading icon.
 */
@Composable
fun SectionHeader(title: String, icon: ImageVector? = null, modifier: Modifier = Modifier) {
    Row(modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) Icon(icon, null, Modifier.size(20.dp).padding(end = 6.dp), tint = Brand)
        Text(title, color = TextHi, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * Shows the action pill only when both `actionLabel` and `onAction` are given. It draws as
 * selected, so it uses the brand colours.
 */
@Composable
fun EmptyState(
    @DrawableRes illustration: Int,
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(illustration), null, Modifier.size(160.dp, 120.dp))
        Text(title, color = TextHi, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 16.dp))
        Text(body, color = TextMid, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(16.dp))
            Pill(actionLabel, selected = true, onClick = onAction)
        }
    }
}

/**
 * A null message falls back to a connection hint. A Retry label is always passed, so the retry
 * pill always shows.
 */
@Composable
fun ErrorState(message: String?, modifier: Modifier = Modifier, onRetry: () -> Unit) =
    EmptyState(R.drawable.illus_offline, "Something went wrong", message ?: "Check your connection", modifier, "Retry", onRetry)

/** Tap opens the video; the menu offers Download and Share. */
@Composable
fun VideoCard(item: VideoItem, modifier: Modifier = Modifier) {
    val actions = LocalActions.current
    // `clickable` comes before the paddings, so the whole card, including its 22dp bottom gap,
    // opens the item.
    Column(modifier.fillMaxWidth().clickable { actions.open(item) }.padding(horizontal = 12.dp).padding(bottom = 22.dp)) {
        // The rounded clip on this box crops both the thumbnail and the duration badge laid over
        // its bottom-right corner.
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(16.dp))) {
            Thumb(item.thumbnail, Modifier.matchParentSize())
            Badge(item, Modifier.align(Alignment.BottomEnd).padding(8.dp))
        }
        Row(Modifier.padding(top = 12.dp)) {
            Avatar(item.avatar, 36.dp, item.uploader)
            // Weight lets the texts take the width left over, which keeps the menu button at the
            // end of the row.
            Column(Modifier.padding(start = 12.dp).weight(1f)) {
                Text(item.title, color = TextHi, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(meta(item), color = TextMid, style = MaterialTheme.typography.bodySmall, maxLines = 1)
            }
            ItemMenu(item)
        }
    }
}

/** The related-videos row: thumbnail beside title and channel. */
@Composable
fun CompactVideoRow(item: VideoItem) {
    val actions = LocalActions.current
    // The related-row form: a fixed 156dp thumbnail, smaller corners and padding, and a meta line
    // that may wrap to two lines.
    Row(Modifier.fillMaxWidth().clickable { actions.open(item) }.padding(horizontal = 12.dp, vertical = 7.dp)) {
        Box(Modifier.width(156.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(12.dp))) {
            Thumb(item.thumbnail, Modifier.matchParentSize())
            Badge(item, Modifier.align(Alignment.BottomEnd).padding(6.dp))
        }
        Column(Modifier.padding(start = 12.dp).weight(1f)) {
            Text(item.title, color = TextHi, style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(meta(item), color = TextMid, style = MaterialTheme.typography.bodySmall, maxLines = 2)
        }
        ItemMenu(item)
    }
}

/**
 * Joins uploader, views and date with dots and drops whatever is absent. A blank uploader or
 * negative views are skipped, so 1234 views and "2 days ago" with no uploader give "1.2K views  ·
 * 2 days ago". An item with none of the three gives an empty string.
 */
private fun meta(item: VideoItem) = listOfNotNull(
    item.uploader.ifBlank { null },
    if (item.views >= 0) "${formatCount(item.views)} views" else null,
    prettyDate(item.uploaded),
).joinToString("  ·  ")

/** LIVE in LiveRed, else the duration. */
@Composable
private fun Badge(item: VideoItem, modifier: Modifier) {
    // Returns early and draws nothing when the item is not live and its duration is zero or less.
    // Minutes are not split into hours, so 3725 seconds shows as 62:05.
    val label = if (item.isLive) "LIVE" else if (item.durationSec > 0) "%d:%02d".format(item.durationSec / 60, item.durationSec % 60) else return
    Text(
        label, modifier.clip(RoundedCornerShape(6.dp)).background(if (item.isLive) LiveRed else Color.Black.copy(alpha = 0.7f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun ItemMenu(item: VideoItem) {
    val actions = LocalActions.current
    // Each menu keeps its own open flag. Both entries close the menu before calling their action.
    var open by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open = true }) { Icon(Icons.Outlined.MoreVert, "More", tint = TextMid) }
        // Placed in the same Box as the button, so the dropdown opens anchored to it.
        DropdownMenu(open, { open = false }, containerColor = Surface2) {
            DropdownMenuItem({ Text("Download") }, { open = false; actions.download(item) }, leadingIcon = { Icon(Icons.Outlined.Download, null) })
            DropdownMenuItem({ Text("Share") }, { open = false; actions.share(item.url) }, leadingIcon = { Icon(Icons.Outlined.Share, null) })
        }
    }
}

/** The quality options of an item with their sizes, audio as quality 0, as DownloadWorker picks them. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadSheet(item: VideoItem, onDismiss: () -> Unit, onPick: (quality: Int) -> Unit) {
    // A null `options` means loading. A non-null `error` takes priority over it when drawing.
    var options by remember { mutableStateOf<List<DlOption>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(item.url) {
        // Any exception while loading becomes the `error` text instead of a crash.
        runCatching {
            // The demo's catalogue has no streams: its downloads are simulated at any quality.
            if (BuildConfig.DEMO) return@runCatching listOf(DlOption(720, "720p", "HD", -1), DlOption(0, "Audio only", "M4A", -1))
            val info = Repo.stream(item.url)
            // Audio counts only when the best audio is M4A. Otherwise there is no audio-only
            // option and `aLen` stays -1.
            val audio = Streams.bestAudio(info)?.takeIf { it.format == MediaFormat.M4A }
            val aLen = audio?.itagItem?.contentLength ?: -1L
            // Builds one option for each quality that Streams reports, in the order it reports
            // them.
            Streams.qualities(info).map { q ->
                val video = Streams.bestVideoOnly(info, q, preferAvc = true)
                val muxed = Streams.bestMuxed(info, q)?.takeIf { it.format == MediaFormat.MPEG_4 }
                // A muxed MP4 is used when there is no video-only stream or when its q is not
                // below the video's q; its length alone is then the size. Otherwise the size is
                // video plus audio, so 50,000,000 + 3,000,000 bytes shows as "50.5 MB". Two
                // unknown lengths sum to -2, which formatBytes shows as blank.
                val bytes = if (muxed != null && (video == null || muxed.q >= video.q)) muxed.itagItem?.contentLength ?: -1L
                    else (video?.itagItem?.contentLength ?: -1L) + aLen
                // The tag is HD from 720 upwards and MP4 below that.
                DlOption(q, "${q}p", if (q >= 720) "HD" else "MP4", bytes)
            } + listOfNotNull(audio?.let { DlOption(0, "Audio only", "M4A", aLen) })
        }.onSuccess { options = it }.onFailure { error = it.message ?: "Could not load the options" }
    }
    // Dragging or tapping outside the sheet calls `onDismiss`.
    ModalBottomSheet(onDismiss, containerColor = Surface1, dragHandle = { BottomSheetDefaults.DragHandle(color = Surface3) }) {
        Column(Modifier.padding(bottom = 24.dp)) {
            Text("Download", color = TextHi, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
            // Copied to a local so the delegated state value can be smart-cast in the `when`.
            val list = options
            when {
                error != null -> Text(error!!, color = TextMid, modifier = Modifier.padding(20.dp))
                list == null -> Spinner()
                else -> list.forEach { o -> OptionRow(o) { onPick(o.quality) } }
            }
        }
    }
}

@Composable
private fun OptionRow(o: DlOption, onClick: () -> Unit) {
    // SpaceBetween pushes the size to the right edge. An unknown size gives empty text, so only
    // the label shows.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text("${o.label}  ·  ${o.tag}", color = TextHi, style = MaterialTheme.typography.bodyLarge)
        Text(formatBytes(o.bytes), color = TextMid, style = MaterialTheme.typography.bodyMedium)
    }
}

/** 999, 1.2K, 3.4M, 1.1B. */
fun formatCount(n: Long): String = when {
    n >= 1_000_000_000 -> "%.1fB".format(n / 1e9)
    n >= 1_000_000 -> "%.1fM".format(n / 1e6)
    n >= 1_000 -> "%.1fK".format(n / 1e3)
    else -> n.toString()
}.replace(".0", "")

/** "" when the size is unknown, so callers can drop it. */
fun formatBytes(bytes: Long): String = when {
    bytes <= 0 -> ""
    bytes >= 1L shl 30 -> "%.1f GB".format(bytes / (1L shl 30).toDouble())
    bytes >= 1L shl 20 -> "%.1f MB".format(bytes / (1L shl 20).toDouble())
    else -> "%d KB".format((bytes + 1023) / 1024)
}

/** The service's textual date as it is ("2 days ago"); blank or absent gives null. */
fun prettyDate(textual: String?): String? = textual?.trim()?.ifEmpty { null }
