/*
 * Renders the home feed: a top bar with search and settings actions, a row of kiosk pills, and a
 * pull-to-refresh video list, all driven by HomeVM. The view model holds the kiosk ids, the
 * selected kiosk, the paged list state (items, loading, refreshing, error) and a shorts list. The
 * screen only reads that state and calls select, refresh and more back on it. The feed puts an
 * announcement banner first, then the videos, with a horizontal shorts shelf after the second one
 * and a spinner while more pages load. kioskLabel turns kiosk ids into pill text, and a banner's
 * dismissal is saved in Prefs under that banner's id.
 */
package com.garvovio.app.ui

import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.RemoteConfig
import com.garvovio.app.data.VideoItem
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(onSearch: () -> Unit, onSettings: () -> Unit, vm: HomeVM = viewModel()) {
    val listState = rememberLazyListState()
    // Trigger pagination when nearing the end.
    OnNearEnd(listState) { vm.more() }
    // The refreshing, error, items and loading fields of this state choose which of the three
    // branches below is shown.
    val list = vm.list
    Column(Modifier.fillMaxSize().background(Bg).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().height(60.dp).padding(start = 16.dp, end = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            BrandMark(Modifier.size(30.dp))
            Spacer(Modifier.width(8.dp))
            Wordmark(23.sp)
            // The weighted spacer takes the leftover width, which pushes the two icon buttons to
            // the end of the bar.
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onSearch) { Icon(Icons.Filled.Search, contentDescription = "Search") }
            IconButton(onClick = onSettings) { Icon(Icons.Outlined.Settings, contentDescription = "Settings") }
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A pill is highlighted when its id equals vm.selected, and tapping it hands that id
            // to vm.select.
            items(vm.kiosks) { id ->
                Pill(kioskLabel(id), selected = vm.selected == id) { vm.select(id) }
            }
        }
        Spacer(Modifier.height(10.dp))
        // A pull calls refresh(true), while the retry button in the error view calls refresh()
        // with its default argument.
        PullToRefreshBox(isRefreshing = list.refreshing, onRefresh = { vm.refresh(true) }, modifier = Modifier.fillMaxSize()) {
            // The error view appears only when nothing is loaded yet; if items are already
            // present, an error leaves the current list on screen.
            if (list.error != null && list.items.isEmpty()) {
                ErrorState(list.error, modifier = Modifier.padding(top = 40.dp), onRetry = { vm.refresh() })
            } else if (list.items.isEmpty()) {
                Column(Modifier.fillMaxSize()) {
                    repeat(3) { VideoCardSkeleton() }
                }
            } else {
                LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(top = 4.dp, bottom = 12.dp)) {
                    item { AnnouncementBanner() }
                    // Items are keyed by url so they keep their identity across page appends, and
                    // urls must be unique because Compose rejects duplicate keys. The shelf is
                    // part of the item at index 1, so it scrolls with that item and is absent
                    // while fewer than two items exist.
                    itemsIndexed(list.items, key = { _, v -> v.url }) { i, v ->
                        VideoCard(v)
                        // Shorts shelf, injected inline after the 2nd feed item.
                        if (i == 1 && vm.shorts.isNotEmpty()) ShortsShelf(vm.shorts)
                    }
                    // This footer is added after the last item only while the list is loading, so
                    // it sits where the next page will appear.
                    if (list.loading) item { Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
                }
            }
        }
    }
}

/**
 * The three known ids are matched case-insensitively. Any other id is split on underscores and
 * every "trending" is removed, even inside a word; then blanks are dropped and each word is
 * capitalised. For example, "trending_gaming" becomes " gaming", then "gaming", then "Gaming".
 */
fun kioskLabel(id: String): String = when (id.lowercase()) {
    "trending_podcasts_episodes" -> "Podcasts"
    "trending_movies_and_shows" -> "Movies & TV"
    "live" -> "Live"
    else -> id.replace('_', ' ').replace("trending", "", ignoreCase = true).trim().split(' ').filter { it.isNotBlank() }.joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
}

/** "Shorts" shelf: labelled row of portrait thumbnails between the feed items. */
@Composable
private fun ShortsShelf(list: List<VideoItem>) {
    // A tap passes the whole shelf list and the tapped index, so the receiver gets every short
    // plus the starting position.
    val actions = LocalActions.current
    Column(Modifier.padding(bottom = 22.dp)) {
        SectionHeader("Shorts", Icons.Filled.PlayArrow)
        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            itemsIndexed(list, key = { _, v -> v.url }) { i, s ->
                Box(
                    Modifier
                        .width(148.dp)
                        .aspectRatio(0.5625f)
                        .clip(RoundedCornerShape(16.dp))
                        .clickable { actions.openShorts(list, i) }
                ) {
                    Thumb(s.thumbnail, Modifier.fillMaxSize())
                    // Darkens the lower part so the caption stays readable.
                    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(0.55f to Color.Transparent, 1f to Color(0xE6000000))))
                    Column(Modifier.align(Alignment.BottomStart).padding(10.dp)) {
                        Text(s.title, color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                        // A negative view count is treated as unknown, and the views line is left
                        // out.
                        if (s.views >= 0) Text("${formatCount(s.views)} views", color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

/** Server-configured announcement banner. Tapping opens its URL if one is set; the dismiss button hides
 *  it for this banner id. Dismissal survives restarts (Prefs); composed out if nothing to show. */
@Composable
private fun AnnouncementBanner() {
    // With no banner in the config, this composable emits nothing.
    val banner = RemoteConfig.config.banner ?: return
    val ctx = LocalContext.current
    // The remember is keyed by banner.id, so a new banner re-reads Prefs. Prefs keeps only one
    // dismissed id, so dismissing a newer banner lets an older one show again if it returns.
    var dismissed by remember(banner.id) { mutableStateOf(Prefs.dismissedBanner == banner.id) }
    if (dismissed) return
    Row(
        Modifier
            .padding(horizontal = 12.dp)
            .padding(bottom = 14.dp)
            .fillMaxWidth()
            .outlineCard()
            .clickable(enabled = banner.url != null) { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.url))) }
            .padding(start = 14.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(34.dp).clip(CircleShape).background(Brand.copy(alpha = 0.14f)), contentAlignment = Alignment.Center) {
            Icon(Icons.Outlined.Campaign, contentDescription = null, modifier = Modifier.size(19.dp), tint = Brand)
        }
        Text(banner.text, modifier = Modifier.padding(horizontal = 12.dp).weight(1f), style = MaterialTheme.typography.bodyMedium)
        // Prefs is written first so the dismissal lasts across restarts, and the local flag hides
        // the banner at once.
        IconButton(onClick = { Prefs.dismissedBanner = banner.id; dismissed = true }) {
            Icon(Icons.Filled.Close, contentDescription = "Dismiss")
        }
    }
}
