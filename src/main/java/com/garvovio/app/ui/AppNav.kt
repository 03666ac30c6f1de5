/*
 * Builds the app's root navigation UI: a Compose NavHost with four bottom-bar tabs plus settings,
 * remote-video and local-playback routes, inside a Scaffold that stacks a mini player above a
 * bottom bar. AppNav creates one set of callbacks, provided through LocalActions, so screens can
 * open videos, start shorts, pick a download or share text without holding the NavController. The
 * tab and openVideo helpers set the back-stack policy. videoRoute and localRoute URL-encode
 * arguments into single path segments, which the destinations decode. Update prompts and the intro
 * overlay are drawn after the scaffold, so they appear on top of it.
 */
package com.garvovio.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import kotlinx.coroutines.launch
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.VideoItem
import com.garvovio.app.download.Downloads
import com.garvovio.app.player.PlayerHolder
import com.garvovio.app.telemetry.Analytics
import com.garvovio.app.update.UpdateState
import com.garvovio.app.update.Updater

/**
 * Order sets the bar item order, and each route must match a NavHost destination, because bar
 * visibility and item selection compare the current route against these strings.
 */
private val tabs = listOf(
    Tab("home", "Home", Icons.Outlined.Home, Icons.Filled.Home),
    Tab("shorts", "Shorts", Icons.Outlined.Bolt, Icons.Filled.Bolt),
    Tab("search", "Search", Icons.Outlined.Search, Icons.Filled.Search),
    Tab("downloads", "Library", Icons.Outlined.VideoLibrary, Icons.Filled.VideoLibrary),
)

@Composable
fun AppNav() {
    val navController = rememberNavController()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val backStack by navController.currentBackStackEntryAsState()
    val route = backStack?.destination?.route
    val selected = remember { mutableStateOf<VideoItem?>(null) }
    val skippedUpdate = remember { mutableStateOf(false) }
    // Remembered without keys, so the callbacks are built once and keep the navController, context
    // and selected state from the first composition.
    val actions = remember {
        AppActions(
            { openVideo(navController, it.url) },
            { list, index ->
                AppState.shortsSeed = list to index
                tab(navController, "shorts")
            },
            { selected.value = it },
            { text ->
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                        "Share",
                    )
                )
            },
        )
    }

    // Report the top-level screen name whenever the route changes
    LifecycleResumeEffect(route) {
        // The route here is the pattern, not the filled-in path, and substringBefore returns the
        // whole string when there is no slash. So "home" is reported as is, "video/{url}" as
        // "video", and no URL reaches analytics.
        if (route != null) Analytics.screen(route.substringBefore('/'))
        // The pause callback is empty, but the effect still reruns on every resume, so the current
        // screen is reported again when the app returns to the foreground.
        onPauseOrDispose { }
    }

    // Keyed on the link value, so a new link restarts the effect. Clearing the link afterwards
    // stops it from being opened again on the next restart.
    LaunchedEffect(AppState.pendingLink) {
        val link = AppState.pendingLink
        if (link != null) {
            openVideo(navController, link)
            AppState.pendingLink = null
        }
    }

    LaunchedEffect(Unit) {
        Updater.cleanup(context)
        if (Prefs.autoUpdate) Updater.check()
    }

    // In picture-in-picture only the black full-size player surface is drawn. The early return
    // skips the scaffold, the download sheet, update prompts and the intro overlay.
    if (AppState.inPip) {
        PlayerSurface(
            Modifier.fillMaxSize().background(Color.Black),
            false,
        )
        return
    }

    val currentPlaying = PlayerHolder.nowPlaying
    // The bar shows only on the four tab routes and never in fullscreen. The mini player also
    // needs something playing.
    val barVisible = tabs.any { it.route == route } && !AppState.fullscreen
    val playingBarVisible = currentPlaying != null && barVisible
    CompositionLocalProvider(LocalActions provides actions) {
        Scaffold(
            bottomBar = {
                Column {
                    AnimatedVisibility(
                        visible = playingBarVisible,
                        enter = slideInVertically { it } + fadeIn(),
                        exit = slideOutVertically { it } + fadeOut(),
                    ) {
                        // AnimatedVisibility keeps its content composed during the exit animation,
                        // so this check keeps the mini player from rendering without an item.
                        if (currentPlaying != null) {
                            MiniPlayer(currentPlaying) {
                                // Local items reopen the local player with the stored url and
                                // title. Remote items go through openVideo, so an open video
                                // screen is replaced.
                                if (currentPlaying.local) {
                                    navController.navigate(localRoute(currentPlaying.url, currentPlaying.title))
                                } else {
                                    openVideo(navController, currentPlaying.url)
                                }
                            }
                        }
                    }
                    if (barVisible) BottomBar(route) { tab(navController, it) }
                }
            },
            snackbarHost = { SnackbarHost(snackbar) { Snackbar(it) } },
            containerColor = Bg,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { padding ->
            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.padding(padding),
                enterTransition = { fadeIn(tween(180)) },
                exitTransition = { fadeOut(tween(120)) },
                popEnterTransition = { fadeIn(tween(180)) },
                popExitTransition = { fadeOut(tween(120)) },
            ) {
                composable("home") {
                    HomeScreen({ tab(navController, "search") }, { navController.navigate("settings") })
                }
                composable("shorts") {
                    ShortsScreen()
                }
                composable("search") {
                    SearchScreen({ openVideo(navController, it) })
                }
                composable("downloads") {
                    DownloadsScreen(
                        { uri, title -> navController.navigate(localRoute(uri, title)) },
                        { tab(navController, "home") },
                    )
                }
                composable("settings") {
                    SettingsScreen({ navController.popBackStack() })
                }
                composable(
                    "video/{url}",
                    arguments = listOf(navArgument("url") { type = NavType.StringType }),
                    enterTransition = { slideInVertically(tween(260)) { it / 3 } + fadeIn(tween(200)) },
                    popExitTransition = { slideOutVertically(tween(220)) { it / 3 } + fadeOut(tween(180)) },
                ) {
                    // The route pattern requires the segment, so !! only throws if navigation
                    // bypassed videoRoute. Decoding reverses the encoding done there.
                    val url = Uri.decode(it.arguments!!.getString("url")!!)
                    VideoScreen(url, { navController.popBackStack() })
                }
                // No navArguments are declared, so both segments arrive as strings and are decoded
                // like the video url.
                composable("local/{uri}/{title}") {
                    LocalPlayerScreen(
                        Uri.decode(it.arguments!!.getString("uri")!!),
                        Uri.decode(it.arguments!!.getString("title")!!),
                        { navController.popBackStack() },
                    )
                }
            }
        }
        // The sheet is drawn over the whole scaffold while an item is selected. Both dismiss and
        // confirm clear the selection.
        val item = selected.value
        if (item != null) {
            // Clearing the selection first closes the sheet before the download is queued. Quality
            // 0 is announced as audio; 720 gives "Saving 720p video". The snackbar runs in the
            // remembered scope, so it outlives the sheet, and its Open action switches to the
            // downloads tab.
            DownloadSheet(item, { selected.value = null }) { quality ->
                selected.value = null
                Downloads.enqueue(context, item, quality)
                scope.launch {
                    val result = snackbar.showSnackbar(if (quality == 0) "Saving audio" else "Saving ${quality}p video",
                        "Open", duration = SnackbarDuration.Short)
                    if (result == SnackbarResult.ActionPerformed) tab(navController, "downloads")
                }
            }
        }
    }

    val state = Updater.state
    // Only these five states carry update info. Any other state yields null, which hides both the
    // required screen and the sheet.
    val info = when (state) {
        is UpdateState.Available -> state.info
        is UpdateState.NeedsPermission -> state.info
        is UpdateState.Downloading -> state.info
        is UpdateState.Installing -> state.info
        is UpdateState.Failed -> state.info
        else -> null
    }
    info?.let {
        // A forced update shows the blocking screen no matter what the skip flags or the current
        // route are.
        if (Updater.isForced(it)) {
            UpdateRequiredScreen(it)
        } else {
            val sheet = !skippedUpdate.value
            // The optional sheet is hidden after a skip in this session, while on settings, or
            // when the persisted skipped version equals this one. Skipping sets both flags, so a
            // restart keeps it hidden for that versionCode, but a higher one shows it again.
            if (sheet && (route != "settings") && it.versionCode != Prefs.skippedUpdate) {
                UpdateSheet(it) {
                    skippedUpdate.value = true
                    Prefs.skippedUpdate = it.versionCode
                }
            }
        }
    }

    // Drawn last, so the intro covers everything else until its callback marks it done.
    if (!AppState.introDone) IntroOverlay { AppState.introDone = true }
}

@Composable
private fun BottomBar(route: String?, onTab: (String) -> Unit) {
    Column {
        Hairline()
        NavigationBar(containerColor = Bg) {
            tabs.forEach { tab ->
                val selected = route == tab.route
                NavigationBarItem(
                    selected = selected,
                    onClick = { onTab(tab.route) },
                    icon = { Icon(if (selected) tab.selected else tab.icon, tab.label) },
                    label = { Text(tab.label, style = MaterialTheme.typography.labelMedium) },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = OnBrand,
                        selectedTextColor = Brand,
                        indicatorColor = Brand,
                        unselectedIconColor = TextMid,
                        unselectedTextColor = TextMid,
                    ),
                )
            }
        }
    }
}

/**
 * Pops back to the start destination, saving the popped stack, then restores any stack saved for
 * the target tab. From home → search, tapping Shorts leaves home, shorts and keeps search's state
 * for later. Back from any tab therefore lands on home.
 */
private fun tab(navController: NavHostController, route: String) {
    navController.navigate(route) {
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Opening a video from a video screen pops the current one inclusively, so back goes to the screen
 * that opened the first video rather than through every related video.
 */
private fun openVideo(navController: NavHostController, url: String) {
    navController.navigate(videoRoute(url)) {
        // Replace an already open video screen instead of stacking another one
        if (navController.currentBackStackEntry?.destination?.route == "video/{url}") {
            popUpTo("video/{url}") { inclusive = true }
        }
        launchSingleTop = true
    }
}

fun videoRoute(url: String) = "video/${Uri.encode(url)}"

/**
 * Titles are encoded too, since a slash or space in a title would otherwise split or break the
 * route.
 */
fun localRoute(uri: String, title: String) = "local/${Uri.encode(uri)}/${Uri.encode(title)}"
