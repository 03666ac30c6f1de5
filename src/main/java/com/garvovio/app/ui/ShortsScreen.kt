/*
 * Shows a full-screen vertical feed of short videos, one page per view-model item, with one shared
 * player that plays only the current page. When the current page settles on a new item, an effect
 * resolves its stream and passes it to PlayerHolder.playShort, records any failure, prefetches the
 * next two streams and asks for more items near the end. A player listener and a lifecycle
 * observer, registered once, reveal the video after its first frame and pause playback while in
 * the background. Each page stacks the surface, a fading thumbnail, buffering, pause and error
 * layers under an overlay of uploader, title, actions and progress.
 */
package com.garvovio.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.Player
import com.garvovio.app.data.Repo
import com.garvovio.app.data.VideoItem
import com.garvovio.app.player.PlayerHolder
import com.garvovio.app.telemetry.Analytics
import com.garvovio.app.telemetry.Telemetry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun ShortsScreen(vm: ShortsVM = viewModel()) {
    val player = PlayerHolder.player
    // The page count is read through a lambda, so the pager grows as the view model appends items;
    // the initial page comes from a pending seed, or 0 without one.
    val pager = rememberPagerState(
        initialPage = AppState.shortsSeed?.second ?: 0,
        pageCount = { vm.items.size }
    )
    // Holds the URL of the item that failed, not a flag, so the error text shows only on that
    // item's page and goes stale by itself once another item loads.
    var failed by remember { mutableStateOf<String?>(null) }
    var paused by remember { mutableStateOf(false) }
    // Holds the URL whose first frame rendered; comparing it with each page's URL keeps the
    // thumbnail up until that page's own video draws.
    var firstFrame by remember { mutableStateOf<String?>(null) }

    // Open at the seeded item, then clear the seed.
    val seed = AppState.shortsSeed
    if (seed != null) {
        LaunchedEffect(seed) {
            vm.seed(seed.first)
            // The index is clamped to the loaded items: a seed index of 7 with 5 items scrolls to
            // 4, and an empty list gives lastIndex -1, raised to 0.
            pager.scrollToPage(seed.second.coerceAtMost(vm.items.lastIndex.coerceAtLeast(0)))
            // Cleared last, so the branch leaves composition, and cancels this effect, only after
            // the scroll has finished.
            AppState.shortsSeed = null
        }
    }

    // Null while no items are loaded or the page is out of range, and the effect below then
    // returns at once.
    val current = vm.items.getOrNull(pager.currentPage)
    // The URL of the short whose stream the player holds, set once it is handed over. The listener
    // below is registered once, so it reads this value at callback time.
    var currentUrl by remember { mutableStateOf<String?>(null) }

    // Keyed on the URL, so settling on a different item cancels the previous run and starts a new
    // one. Once the current page is within four of the end, more() is called: with 20 items, pages
    // 16 to 19 ask for more.
    LaunchedEffect(current?.url) {
        val item = current ?: return@LaunchedEffect
        // Per-item state is reset before loading, so flags from the previous item never show on
        // this one.
        firstFrame = null
        paused = false
        failed = null
        val result = try {
            Result.success(PlayerHolder.playShort(Repo.stream(item.url)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // currentUrl changes only on success, so after a failure the listener keeps reporting the
        // old URL and the failed page keeps its thumbnail.
        result.onSuccess { currentUrl = item.url }
        result.onFailure {
            failed = item.url
            Telemetry.error("playback", "Short failed to play: ${it.javaClass.simpleName}", it)
        }
        // Counted after both outcomes, including failed plays.
        Analytics.event("short_view")
        // Prefetch the next two streams.
        for (i in 1..2) {
            // With the current page at 3, items 4 and 5 are fetched; missing ones are skipped.
            // These run in the effect's scope, so a new item cancels them, and their failures are
            // ignored.
            vm.items.getOrNull(pager.currentPage + i)?.let { n ->
                launch { runCatching { Repo.stream(n.url) } }
            }
        }
        // Infinite scroll near the end.
        if (pager.currentPage >= vm.items.size - 4) vm.more()
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on Unit, so the listener and observer are added once for the screen's lifetime and
    // removed together when it leaves composition.
    DisposableEffect(Unit) {
        // Show the video surface only once its first frame renders.
        val l = object : Player.Listener {
            override fun onRenderedFirstFrame() { firstFrame = currentUrl }
        }
        // Pause while backgrounded, resume on return.
        val obs = LifecycleEventObserver { _, e ->
            if (PlayerHolder.shortsActive) {
                if (e == Lifecycle.Event.ON_STOP) player.playWhenReady = false
                // Returning to the foreground resumes only if the user had not paused by tapping,
                // and neither event acts unless shorts playback is active.
                if (e == Lifecycle.Event.ON_START && !paused) player.playWhenReady = true
            }
        }
        player.addListener(l)
        lifecycle.addObserver(obs)
        onDispose {
            player.removeListener(l)
            lifecycle.removeObserver(obs)
            // Leaving the screen also calls PlayerHolder.stopShorts, after both callbacks are
            // detached.
            PlayerHolder.stopShorts()
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        when {
            // The error view appears only with no items loaded; a failure after items exist leaves
            // the feed as it is.
            vm.items.isEmpty() && vm.error != null -> ErrorState(vm.error, Modifier.align(Alignment.Center)) { vm.retry() }
            // A shimmering placeholder fills the screen while the first items load.
            vm.items.isEmpty() -> Box(Modifier.fillMaxSize().shimmer())
            else -> VerticalPager(
                state = pager,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                key = { vm.items[it].url }
            ) { index ->
                val item = vm.items[index]
                // Only the current page reacts to taps and hosts the player surface; the one
                // kept-alive neighbour shows only its thumbnail.
                val isCurrent = index == pager.currentPage
                Box(
                    Modifier.fillMaxSize().clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        if (isCurrent) {
                            // paused and playWhenReady are flipped together so the lifecycle
                            // observer resumes only when the user has not paused.
                            paused = !paused
                            player.playWhenReady = !paused
                        }
                    }
                ) {
                    if (isCurrent) {
                        PlayerSurface(Modifier.fillMaxSize(), false, true, true)
                    }
                    // Appears instantly, since the enter tween lasts 0 ms, and fades out over 180
                    // ms once this page's first frame matches its URL.
                    AnimatedVisibility(
                        visible = !isCurrent || firstFrame != item.url,
                        enter = fadeIn(tween(0)),
                        exit = fadeOut(tween(180))
                    ) { Thumb(item.thumbnail, Modifier.fillMaxSize()) }

                    // The spinner waits for the first frame, since before that the thumbnail
                    // already covers the page.
                    if (isCurrent && firstFrame == item.url && PlayerHolder.buffering) {
                        CircularProgressIndicator(
                            Modifier.align(Alignment.Center).size(40.dp),
                            color = Color.White.copy(alpha = 0.8f),
                            strokeWidth = 3.dp
                        )
                    }
                    AnimatedVisibility(
                        visible = isCurrent && paused,
                        modifier = Modifier.align(Alignment.Center),
                        enter = scaleIn(initialScale = 1.4f) + fadeIn(),
                        exit = scaleOut(targetScale = 0.8f) + fadeOut()
                    ) {
                        // A translucent black layer dims the video while paused, scaling in from
                        // 1.4 and out to 0.8.
                        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)))
                    }
                    if (isCurrent && failed == item.url) {
                        Text(
                            "Couldn't play this one. Swipe for the next.",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .background(Color(0xB3000000), CircleShape)
                                .padding(horizontal = 16.dp, vertical = 10.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Drawn last so the overlay sits above the video, thumbnail and state layers.
                    ShortOverlay(item, isCurrent)
                }
            }
        }
        // A top gradient darkens the area behind the header so its white text stays readable over
        // bright video.
        Box(
            Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(Brush.verticalGradient(listOf(Color(0x99000000), Color.Transparent)))
        )
        Row(
            Modifier.statusBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.PlayArrow, null, Modifier.size(22.dp), tint = Brand)
            Spacer(Modifier.width(6.dp))
            Text("Shorts", color = Color.White, style = MaterialTheme.typography.titleLarge)
        }
    }
}

// Bottom overlay: channel, title, actions, progress
@Composable
private fun BoxScope.ShortOverlay(item: VideoItem, active: Boolean) {
    val actions = LocalActions.current
    Box(
        Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(260.dp)
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xD9000000))))
    )
    // The 84 dp end padding leaves room for the action column on the right, so long titles do not
    // run under it.
    Column(Modifier.align(Alignment.BottomStart).padding(start = 16.dp, end = 84.dp, bottom = 22.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Avatar(item.avatar, 32.dp, item.uploader)
            Spacer(Modifier.width(10.dp))
            Text(item.uploader, color = Color.White, maxLines = 1, style = MaterialTheme.typography.titleSmall)
        }
        Spacer(Modifier.height(10.dp))
        Text(
            item.title,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    Column(
        modifier = Modifier.align(Alignment.BottomEnd).padding(end = 10.dp, bottom = 26.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RoundAction(Icons.Default.Download, "Save") { actions.download(item) }
        RoundAction(Icons.Default.Share, "Share") { actions.share(item.url) }
    }
    // Only the active page shows progress, because the bar reads the shared player and would show
    // the current video's position on other pages.
    if (active) {
        ShortProgress(Modifier.align(Alignment.BottomCenter))
    }
}

// Thin progress line at the bottom.
@Composable
private fun ShortProgress(modifier: Modifier) {
    var progress by remember { mutableFloatStateOf(0f) }
    // The player position is not observable state, so it is polled every 100 ms; the loop ends
    // when this composable leaves composition and its effect is cancelled.
    LaunchedEffect(Unit) {
        while (isActive) {
            val duration = PlayerHolder.player.duration
            // A duration that is zero or negative, as before one is known, gives 0. At 15000 ms of
            // 60000 ms, progress is 0.25.
            progress = if (duration > 0) (PlayerHolder.player.currentPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f
            delay(100)
        }
    }
    Box(modifier.fillMaxWidth().height(2.dp).background(Color.White.copy(alpha = 0.18f))) {
        // The filled bar takes the progress value as a fraction of the track's width, so 0.25
        // fills a quarter.
        Box(Modifier.fillMaxHeight().fillMaxWidth(progress).background(Brand))
    }
}

@Composable
private fun RoundAction(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.size(50.dp).clip(CircleShape).background(Color(0x40FFFFFF)).clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, label, tint = Color.White)
        }
        Spacer(Modifier.height(4.dp))
        Text(label, color = Color.White, style = MaterialTheme.typography.labelSmall)
    }
}
