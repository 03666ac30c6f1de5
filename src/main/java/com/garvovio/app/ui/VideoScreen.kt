/*
 * Shows one video. A view model keyed by the URL loads the stream info, and an effect hands that
 * info and the chosen quality to the shared PlayerHolder. The layout shows a player, or a
 * thumbnail with a spinner, above either an error state, a details list with related videos, or
 * skeleton rows. A player listener is registered for as long as the screen is composed and reports
 * only errors for this URL. AppState.fullscreen swaps the whole layout for a bare player until
 * back is pressed or the screen is disposed. Helpers at the end build description text, enter
 * picture-in-picture and turn playback errors into short messages.
 */
package com.garvovio.app.ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.text.Html
import android.util.Rational
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.PictureInPictureAlt
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import com.garvovio.app.data.Repo
import com.garvovio.app.data.best
import com.garvovio.app.player.PlayerHolder
import com.garvovio.app.player.Streams
import com.garvovio.app.telemetry.Analytics
import com.garvovio.app.telemetry.Telemetry
import org.schabi.newpipe.extractor.stream.Description
import org.schabi.newpipe.extractor.stream.StreamInfo
import java.util.Locale

/**
 * The view model is requested with the URL as its key, so each URL gets its own VideoVM in the
 * owner's store, and reopening the same URL while that store lives reuses the loaded state.
 * playError lives only in this composition and is separate from the view model's load error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoScreen(url: String, onBack: () -> Unit, vm: VideoVM = viewModel(key = url)) {
    val context = LocalContext.current
    val actions = LocalActions.current
    var playError by remember { mutableStateOf<String?>(null) }
    var showQuality by remember { mutableStateOf(false) }
    val info = vm.info

    // Keyed on url, so recompositions do not call load again; only a different URL does.
    LaunchedEffect(url) {
        vm.load(url)
    }

    // (Re)start playback when the stream or the chosen quality changes.
    LaunchedEffect(info, vm.quality) {
        if (info != null) {
            // Playback is restarted only when the shared player is not already on this URL or runs
            // another quality. If info is reloaded for the same URL and quality, the current
            // playback is left running.
            if (!PlayerHolder.isCurrent(url) || PlayerHolder.quality != vm.quality) {
                // A throw from playStream becomes the overlay message, using the exception class
                // name when there is no message. The analytics event below is sent after the
                // attempt whether it succeeded or not.
                runCatching { PlayerHolder.playStream(info, vm.quality) }
                    .onFailure {
                        playError = it.message ?: it.javaClass.simpleName
                        Telemetry.error("playback", "No playable stream: " + it.javaClass.simpleName, it)
                    }
                Analytics.event("video_play", "quality" to vm.quality, "live" to Streams.isLive(info))
            }
        }
    }

    // Keyed on Unit, so the listener is added once when the screen enters composition and removed
    // once when it leaves, whatever the URL or quality does in between.
    DisposableEffect(Unit) {
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // The player is shared, so errors that arrive while it holds a different URL are
                // ignored here.
                if (PlayerHolder.isCurrent(url)) {
                    playError = friendlyPlaybackError(error)
                    // Only an HTTP status failure carries a code, e.g.
                    // "ERROR_CODE_IO_BAD_HTTP_STATUS (HTTP 403)".
                    val http = (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
                    // The telemetry message is the error code name plus the HTTP status when one
                    // exists, with the quality and status sent as extras.
                    Telemetry.error("playback", error.errorCodeName + (http?.let { " (HTTP $it)" } ?: ""), error,
                        extra = mapOf("quality" to PlayerHolder.quality, "http" to http))
                }
            }
        }
        PlayerHolder.player.addListener(listener)
        // The listener is removed on dispose so the shared player keeps no reference to this
        // screen's state. Leaving the screen also leaves fullscreen.
        onDispose {
            PlayerHolder.player.removeListener(listener)
            AppState.fullscreen = false
        }
    }

    // In fullscreen only the player is drawn, and back leaves fullscreen instead of the screen.
    // The early return also skips the quality sheet below.
    if (AppState.fullscreen) {
        BackHandler { AppState.fullscreen = false }
        PlayerSurface(Modifier.fillMaxSize().background(Color.Black)) { AppState.fullscreen = it }
        return
    }

    Column(Modifier.fillMaxSize().background(Bg)) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .statusBarsPadding()
                .aspectRatio(16f / 9f)
        ) {
            // The live surface is shown only once info exists and the shared player is on this
            // URL. Otherwise the best thumbnail is shown, which is null until info loads.
            if (info != null && PlayerHolder.isCurrent(url)) {
                PlayerSurface(Modifier.fillMaxSize()) { AppState.fullscreen = it }
            } else {
                Thumb(vm.info?.thumbnails?.best(), Modifier.fillMaxSize())
                // The spinner is hidden on a load error because ErrorState below then explains the
                // failure.
                if (vm.error == null) {
                    CircularProgressIndicator(
                        Modifier.align(Alignment.Center).size(34.dp),
                        color = Brand,
                        strokeWidth = 3.dp
                    )
                }
            }
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.TopStart).padding(4.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            // The overlay sits above both the player and the thumbnail, centered in the 16:9 box,
            // until Retry clears it.
            playError?.let { message ->
                Column(
                    Modifier
                        .align(Alignment.Center)
                        .padding(24.dp)
                        .background(Color(0xE6000000), RoundedCornerShape(16.dp))
                        .padding(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Playback stopped", color = Color.White, style = MaterialTheme.typography.titleSmall)
                    Text(message, color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(10.dp))
                    // Retry clears the message and stops the shared player before calling load
                    // again with true as the second argument, so the view model loads anew instead
                    // of keeping what it already has.
                    Pill("Retry", null, true) {
                        playError = null
                        PlayerHolder.stop()
                        vm.load(url, true)
                    }
                }
            }
        }

        // The body has three states, chosen in order: a load error wins, then loaded info, and
        // otherwise four skeleton rows while loading.
        val error = vm.error
        if (error != null) {
            ErrorState(error, Modifier.padding(top = 24.dp)) { vm.load(url, true) }
        } else if (info != null) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
                item(key = "details") {
                    // Download converts the stream info inside a with(Repo) scope, because toVideo
                    // is resolved from Repo there. Pop out does nothing when the context is not an
                    // Activity.
                    Details(
                        info,
                        vm.quality,
                        onDownload = { actions.download(with(Repo) { info.toVideo() }) },
                        onQuality = { showQuality = true },
                        onPip = { (context as? Activity)?.let { enterPip(it) } }
                    )
                }
                item(key = "upnext") {
                    Text(
                        "Up next",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // Related items are keyed by URL, and lazy list keys must be unique, so each URL
                // may appear only once in Repo.related's result.
                items(Repo.related(info), key = { it.url }) { item ->
                    CompactVideoRow(item)
                }
                item {
                    Spacer(Modifier.height(16.dp))
                }
            }
        } else {
            Column(Modifier.padding(top = 16.dp)) {
                repeat(4) { RowSkeleton() }
            }
        }
    }

    // The sheet is drawn after the Column and only while info exists, so it cannot open before the
    // quality list is available.
    if (showQuality && info != null) {
        ModalBottomSheet(onDismissRequest = { showQuality = false }, containerColor = Surface1) {
            Column(
                Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 24.dp)
                    .navigationBarsPadding()
            ) {
                Text("Quality", style = MaterialTheme.typography.titleMedium)
                Text(
                    "Higher quality uses more data",
                    color = TextMid,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.height(10.dp))
                // Options come from Streams.qualities for this stream. Picking one sets
                // vm.quality, which relaunches the playback effect and restarts the player at that
                // height.
                Streams.qualities(info).forEach { q ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .clickable {
                                vm.quality = q
                                showQuality = false
                            }
                            .padding(horizontal = 6.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = q == vm.quality,
                            onClick = null,
                            colors = RadioButtonDefaults.colors(selectedColor = Brand)
                        )
                        Spacer(Modifier.width(12.dp))
                        Text("${q}p", style = MaterialTheme.typography.titleSmall)
                        // The badge covers heights of 1080 and above: 1440 shows HD, and 2160 or
                        // more shows 4K. Anything below 1080, such as 720, gets no badge.
                        if (q >= 1080) {
                            Spacer(Modifier.width(8.dp))
                            Text(
                                if (q >= 2160) "4K" else "HD",
                                modifier = Modifier
                                    .background(Brand, RoundedCornerShape(4.dp))
                                    .padding(horizontal = 5.dp, vertical = 1.dp),
                                color = OnBrand,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the header block of the list: title, meta line, uploader row, action pills and a
 * collapsible description. expanded lives in this composable, so it resets when the item leaves
 * composition.
 */
@Composable
private fun Details(
    info: StreamInfo,
    quality: Int,
    onDownload: () -> Unit,
    onQuality: () -> Unit,
    onPip: () -> Unit
) {
    val actions = LocalActions.current
    var expanded by remember { mutableStateOf(false) }

    Column(Modifier.padding(top = 14.dp).animateContentSize()) {
        Text(
            info.name,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.height(6.dp))
        // A negative view count means unknown and is dropped, and listOfNotNull drops a null date.
        // With both missing, the meta line is an empty string; with both present, they are joined
        // by a spaced middle dot.
        val meta = listOfNotNull(
            if (info.viewCount < 0L) null else "${formatCount(info.viewCount)} views",
            prettyDate(info.textualUploadDate)
        ).joinToString("  \u00b7  ")
        Text(
            meta,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = TextMid,
            style = MaterialTheme.typography.bodySmall
        )

        Row(
            Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null uploader name becomes an empty string for both the avatar and the label.
            Avatar(info.uploaderAvatars.best(), 40.dp, info.uploaderName ?: "")
            Column(Modifier.padding(start = 12.dp).weight(1f)) {
                Text(info.uploaderName ?: "", style = MaterialTheme.typography.titleSmall)
                // As with views, a negative subscriber or like count hides that element instead of
                // showing a number.
                if (info.uploaderSubscriberCount >= 0L) {
                    Text(
                        "${formatCount(info.uploaderSubscriberCount)} subscribers",
                        color = TextMid,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            if (info.likeCount >= 0L) {
                Row(
                    Modifier
                        .clip(CircleShape)
                        .background(Surface2)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Outlined.ThumbUp,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = TextHi
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(formatCount(info.likeCount), style = MaterialTheme.typography.labelLarge)
                }
            }
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item { Pill("Download", Icons.Outlined.Download, true) { onDownload() } }
            // Live streams get no quality pill, so the quality sheet cannot be opened for them.
            if (!Streams.isLive(info)) {
                item { Pill("${quality}p", Icons.Outlined.Settings) { onQuality() } }
            }
            item { Pill("Pop out", Icons.Outlined.PictureInPictureAlt) { onPip() } }
            item { Pill("Share", Icons.Outlined.Share) { actions.share(info.url) } }
        }

        val description = info.description
        // The card appears only when there is a description with non-blank content.
        if (description != null && !description.content.isBlank()) {
            // Keyed on the description, so the HTML is parsed once per description and not on
            // every toggle.
            val text = remember(description) { descriptionText(description) }
            Column(
                Modifier
                    .padding(horizontal = 12.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .outlineCard()
                    .clickable { expanded = !expanded }
                    .padding(14.dp)
            ) {
                Text("Description", style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(6.dp))
                // Collapsed text is cut to three lines. Tapping anywhere on the card toggles it,
                // and animateContentSize on the outer column animates the height change.
                Text(
                    text,
                    color = TextMid,
                    maxLines = if (expanded) Int.MAX_VALUE else 3,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    if (expanded) "Show less" else "Show more",
                    modifier = Modifier.padding(top = 8.dp),
                    color = Brand,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

// HTML descriptions keep their formatting and links; anything else is shown as plain text.
private fun descriptionText(description: Description): AnnotatedString {
    if (description.type == Description.HTML) {
        // Compose's fromHtml keeps link and style spans in the AnnotatedString.
        return AnnotatedString.fromHtml(description.content)
    }
    // Other types go through the platform's legacy HTML parser, which strips tags and decodes
    // entities. If that leaves only blank text, the raw content is used instead.
    val text = Html.fromHtml(description.content, Html.FROM_HTML_MODE_LEGACY).toString()
        .ifBlank { description.content }
    return AnnotatedString(text)
}

// Uses the video's aspect ratio, clamped, or 16:9 while the size is unknown.
fun enterPip(activity: Activity) {
    val size = PlayerHolder.player.videoSize
    val ratio = if (size.width > 0 && size.height > 0) {
        (size.width.toFloat() / size.height).coerceIn(0.42f, 2.39f)
    } else {
        16f / 9f
    }
    // Any throwable from the request is caught and dropped, so a refused request leaves the
    // activity as it was.
    try {
        activity.enterPictureInPictureMode(
            PictureInPictureParams.Builder()
                .setAspectRatio(Rational((ratio * 1000).toInt(), 1000))
                .build()
        )
    } catch (e: Throwable) {
    }
}

/**
 * Both network-connection codes share one message, and a bad HTTP status gets its own. Any other
 * code is shown as its lowercased name with underscores turned into spaces, so
 * ERROR_CODE_DECODING_FAILED becomes "error code decoding failed". Locale.ROOT keeps that
 * lowercasing the same on every device locale.
 */
internal fun friendlyPlaybackError(e: PlaybackException): String = when (e.errorCode) {
    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> "Connection lost. Check your internet."
    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "The video server refused the stream. Retrying usually fixes it."
    else -> e.errorCodeName.lowercase(Locale.ROOT).replace('_', ' ')
}
