/*
 * Shows saved and in-progress downloads from a shared store, plus a full-screen player for local
 * files. DownloadsScreen collects DownloadStore.items, filters it by a saveable tab index and
 * gives each entry to DownloadRow. DownloadRow shows content for the entry's status and a menu
 * that calls Downloads to retry, cancel or delete. Playing goes out through the onPlay callback as
 * a file URI and a title. LocalPlayerScreen starts that file through PlayerHolder unless it is
 * already loaded. It shares a fullscreen flag in AppState with the player surface, the back
 * handler and its own layout.
 */
package com.garvovio.app.ui

import android.content.Intent
import android.net.Uri

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.garvovio.app.R
import com.garvovio.app.download.DlEntry
import com.garvovio.app.download.DlStatus
import com.garvovio.app.download.DownloadStore
import com.garvovio.app.download.Downloads
import com.garvovio.app.player.PlayerHolder

/**
 * onPlay receives the entry's file URI and title in that order. onBrowse is reached only from the
 * empty-state button.
 */
@Composable
fun DownloadsScreen(onPlay: (String, String) -> Unit, onBrowse: () -> Unit) {
    // Collection pauses while the lifecycle is below STARTED. Each new list the store emits
    // recomposes the screen, which rebuilds both derived lists below.
    val snap by DownloadStore.items.collectAsStateWithLifecycle()
    // 0 = all, 1 = videos only, 2 = audio only
    var filter by rememberSaveable { mutableIntStateOf(0) }

    // Rebuilt on every recomposition rather than remembered, keeping the store's order. For
    // example, a snapshot of three videos and two audio files with filter 2 yields just the two
    // audio entries.
    val filteredEntries = ArrayList<DlEntry>()
    for (entry in snap) {
        val matchesFilter = filter == 0 ||
            (filter == 1 && !entry.isAudio) ||
            (filter == 2 && entry.isAudio)
        if (matchesFilter) filteredEntries.add(entry)
    }

    // Built from the full snapshot, not the filtered list, so the header count and size stay the
    // same when switching tabs.
    val finished = ArrayList<DlEntry>()
    for (entry in snap) {
        if (entry.status == DlStatus.DONE) finished.add(entry)
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Bg).statusBarsPadding(),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 14.dp, bottom = 8.dp),
        ) {
            Text(
                text = "Downloads",
                style = MaterialTheme.typography.headlineMedium,
            )

            if (finished.isNotEmpty()) {
                // For example, two finished entries of 1,000 and 2,000 bytes give "2 saved" with
                // formatBytes(3000) beside it.
                val totalBytes = finished.sumOf { it.sizeBytes }
                Text(
                    text = "${finished.size} saved  ·  ${formatBytes(totalBytes)} on this phone",
                    color = TextMid,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // Tests the whole store, not the filtered list. A non-empty store whose filter matches
        // nothing still shows the pills over an empty list instead of this illustration.
        if (snap.isEmpty()) {
            EmptyState(
                R.drawable.illus_downloads,
                "Nothing saved yet",
                "Tap Download on any video or Short to watch it later, even without internet.",
                Modifier.padding(top = 40.dp),
                "Browse videos",
                onBrowse,
            )
            // Leaves only the outer Column's content lambda, so the pills and list are skipped
            // while the header above stays.
            return@Column
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Writing filter is saved across configuration changes and triggers the recomposition
            // that rebuilds filteredEntries.
            item { Pill("All", selected = filter == 0, onClick = { filter = 0 }) }
            item { Pill("Videos", selected = filter == 1, onClick = { filter = 1 }) }
            item { Pill("Audio", selected = filter == 2, onClick = { filter = 2 }) }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 6.dp),
        ) {
            // Keying by id keeps each row's remembered menu state with its entry when filtering or
            // store updates move it. Compose rejects duplicate keys, so ids must be unique in the
            // list.
            items(filteredEntries, key = { it.id }) { entry ->
                DownloadRow(entry, onPlay)
            }
        }
    }
}

/**
 * One list row: thumbnail with badges, title and status line, and an overflow menu whose items
 * depend on the entry's status.
 */
@Composable
private fun DownloadRow(entry: DlEntry, onPlay: (String, String) -> Unit) {
    val context = LocalContext.current
    // Remembered per row, so with the keyed list an open menu belongs to one entry only.
    var menuOpen by remember { mutableStateOf(false) }
    // Gates the row click and the Play and Open items. Those paths force fileUri non-null, so a
    // DONE entry is expected to carry a file URI.
    val isDone = entry.status == DlStatus.DONE

    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable(enabled = isDone, onClick = { onPlay(entry.fileUri!!, entry.title) })
            .padding(start = 12.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Thumbnail
        Box(
            modifier = Modifier.width(128.dp)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(12.dp)),
        ) {
            Thumb(entry.thumbnail, Modifier.fillMaxSize())
            // Audio entries get a half-transparent black scrim with a headphones icon over the
            // thumbnail.
            if (entry.isAudio) {
                Box(
                    modifier = Modifier.fillMaxSize().background(Color(0x80000000)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Filled.Headphones,
                        contentDescription = null,
                        tint = Brand,
                    )
                }
            }
            // Drawn after the scrim, so the quality badge stays visible in the bottom-right corner
            // for audio too.
            Text(
                text = entry.qualityLabel,
                color = Color.White,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(5.dp)
                    .background(Color(0xD9000000), RoundedCornerShape(5.dp))
                    .padding(horizontal = 5.dp, vertical = 1.dp),
            )
        }

        Column(
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
        ) {
            Text(
                text = entry.title,
                color = TextHi,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(6.dp))
            when (entry.status) {
                DlStatus.QUEUED -> {
                    Text(
                        text = "Waiting to start",
                        color = TextMid,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                DlStatus.RUNNING -> {
                    // Progress is treated as a fraction of 1. The label truncates rather than
                    // rounds, so 0.456 shows as 45%.
                    LinearProgressIndicator(
                        progress = { entry.progress },
                        modifier = Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(2.dp)),
                        color = Brand,
                        trackColor = Surface3,
                        strokeCap = StrokeCap.Butt,
                        gapSize = 0.dp,
                        drawStopIndicator = {},
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "${(entry.progress * 100).toInt()}%",
                        color = Brand,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                DlStatus.DONE -> {
                    Text(
                        text = "${formatBytes(entry.sizeBytes)}  ·  Available offline",
                        color = TextMid,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                DlStatus.FAILED -> {
                    // A null error message falls back to the generic word.
                    Text(
                        text = entry.error ?: "Failed",
                        color = MaterialTheme.colorScheme.error,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }

        // Overflow menu
        Box {
            // Wrapping the button and menu in one Box anchors the dropdown to the button.
            IconButton(onClick = { menuOpen = true }) {
                Icon(Icons.Filled.MoreVert, "More", tint = Color.White)
            }
            DropdownMenu(
                expanded = menuOpen,
                onDismissRequest = { menuOpen = false },
                shape = RoundedCornerShape(14.dp),
                containerColor = Surface2,
            ) {
                // Only finished downloads can be played or opened
                if (isDone) {
                    DropdownMenuItem(text = { Text("Play") }, onClick = {
                        menuOpen = false; onPlay(entry.fileUri!!, entry.title)
                    }, leadingIcon = { Icon(Icons.Filled.PlayArrow, null) })
                    // The MIME type follows isAudio so the chooser lists matching players. The
                    // read-grant flag lets the chosen app open a content URI it does not own. Any
                    // throw from startActivity, such as no app handling the type, is swallowed and
                    // the menu simply closes.
                    DropdownMenuItem(text = { Text("Open with...") }, onClick = {
                        menuOpen = false
                        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(entry.fileUri), if (entry.isAudio) "audio/*" else "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            context.startActivity(Intent.createChooser(intent, "Open with"))
                        } catch (e: Throwable) {
                        }
                    }, leadingIcon = { Icon(Icons.Filled.OpenInNew, null) })
                }
                // Retry appears only for failed entries, and Cancel only while queued or running.
                if (entry.status == DlStatus.FAILED) {
                    DropdownMenuItem(text = { Text("Retry") }, onClick = {
                        menuOpen = false; Downloads.retry(context, entry.id)
                    }, leadingIcon = { Icon(Icons.Filled.Refresh, null) })
                }
                if (entry.status == DlStatus.RUNNING || entry.status == DlStatus.QUEUED) {
                    DropdownMenuItem(text = { Text("Cancel") }, onClick = {
                        menuOpen = false; Downloads.cancel(context, entry.id)
                    }, leadingIcon = { Icon(Icons.Filled.Close, null) })
                }
                // Delete is offered for every status, including running downloads.
                DropdownMenuItem(text = { Text("Delete file") }, onClick = {
                    menuOpen = false; Downloads.delete(context, entry.id)
                }, leadingIcon = { Icon(Icons.Filled.DeleteOutline, null) })
            }
        }
    }
}

/**
 * Full-screen player for a local file. It stays hosted inside the app while hiding its own top bar
 * and system-bar padding in fullscreen.
 */
@Composable
fun LocalPlayerScreen(uri: String, title: String, onBack: () -> Unit) {
    // Keyed on the URI, so playback restarts only when a different file is passed, not on every
    // recomposition; coming back from the mini player keeps the file where it is.
    LaunchedEffect(uri) {
        if (!PlayerHolder.isCurrent(uri)) PlayerHolder.playLocal(uri, title)
    }
    // Clears the shared flag when this screen leaves composition, so the next screen does not
    // start out in fullscreen layout.
    DisposableEffect(Unit) {
        onDispose { AppState.fullscreen = false }
    }
    // The first Back only leaves fullscreen; a second Back navigates away through onBack.
    BackHandler {
        if (AppState.fullscreen) AppState.fullscreen = false else onBack()
    }

    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
    ) {
        // In fullscreen the system bar padding is dropped so the video fills the whole screen.
        // The surface reports fullscreen changes back through this callback, and that shared state
        // drives both the padding and the top bar.
        PlayerSurface(
            modifier = Modifier.fillMaxSize().then(if (AppState.fullscreen) Modifier else Modifier.systemBarsPadding()),
        ) { AppState.fullscreen = it }

        // Declared after the surface, so the top bar overlays the video. It is removed entirely
        // while fullscreen.
        if (!AppState.fullscreen) {
            Row(
                modifier = Modifier.statusBarsPadding().padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Calls onBack directly. This button exists only outside fullscreen, where the
                // back handler would do the same.
                IconButton(onClick = onBack) {
                    Icon(Icons.Filled.ArrowBack, "Back", tint = Color.White, modifier = Modifier.size(24.dp))
                }
                Text(
                    text = title,
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(end = 16.dp),
                )
            }
        }
    }
}
