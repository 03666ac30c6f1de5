package com.garvovio.app.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.session.MediaSessionService
import com.garvovio.app.BuildConfig
import com.garvovio.app.data.Demo
import com.garvovio.app.data.Prefs
import com.garvovio.app.data.best
import com.garvovio.app.net.Http
import org.schabi.newpipe.extractor.stream.StreamInfo

/**
 * The one player the whole app shares: screens, the mini player and PlaybackService all show it.
 * App builds it in init, on the main thread, so it runs on the main looper.
 */
@OptIn(UnstableApi::class)
object PlayerHolder {
    private lateinit var app: Context
    private lateinit var sources: DefaultMediaSourceFactory

    lateinit var player: ExoPlayer
        private set

    /** The item loaded for the mini player and the video screen; null when stopped or on shorts. */
    var nowPlaying by mutableStateOf<NowPlaying?>(null)
        private set

    var buffering by mutableStateOf(false)
        private set

    private var playing by mutableStateOf(false)

    /** Height the current stream was started at; 0 when no stream is. */
    var quality = 0
        private set

    /** True while shorts own the player, so only then does the Shorts screen pause and resume it. */
    var shortsActive = false
        private set

    fun init(context: Context) {
        app = context.applicationContext
        // Network media goes through Http.media, so MediaHeaders sets the headers stream URLs need;
        // DefaultDataSource still opens content:// and asset:// files for playLocal.
        sources = DefaultMediaSourceFactory(DefaultDataSource.Factory(app, OkHttpDataSource.Factory(Http.media)))
        player = ExoPlayer.Builder(app).setMediaSourceFactory(sources).build()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) { buffering = state == Player.STATE_BUFFERING }
            override fun onIsPlayingChanged(isPlaying: Boolean) { playing = isPlaying }
        })
        // With background play off, leaving the app pauses; the setting is read at that moment.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_STOP && !Prefs.backgroundPlay) player.pause()
        })
    }

    /** Throws when the stream has nothing playable. */
    fun playStream(info: StreamInfo, quality: Int) {
        play(source(info, quality), NowPlaying(info.url, info.name, info.uploaderName, info.thumbnails.best(), local = false))
        this.quality = quality
    }

    /** A short loops until the user swipes on, and stays out of the mini player. */
    fun playShort(info: StreamInfo) {
        play(source(info, Prefs.playbackQuality), null)
        player.repeatMode = Player.REPEAT_MODE_ONE
        shortsActive = true
    }

    /** Leaving Shorts stops the player only if a short still holds it. */
    fun stopShorts() {
        if (shortsActive) stop()
        shortsActive = false
    }

    fun playLocal(uri: String, title: String) =
        play(sources.createMediaSource(MediaItem.fromUri(uri)), NowPlaying(uri, title, "", null, local = true))

    fun toggle() = if (player.playWhenReady) player.pause() else player.play()

    fun stop() {
        player.stop()
        player.clearMediaItems()
        nowPlaying = null
        quality = 0
    }

    /** Page URLs of the same video count as one: the screen may have been opened with another form. */
    fun isCurrent(url: String): Boolean = nowPlaying?.let { videoId(it.url) == videoId(url) } == true

    fun isPlaying(): Boolean = playing

    private fun videoId(url: String): String? = Uri.parse(url).run { getQueryParameter("v") ?: lastPathSegment }

    // Video-only plus the best audio, merged, else the best muxed stream. A live stream plays its
    // HLS manifest through media3-exoplayer-hls.
    private fun source(info: StreamInfo, quality: Int): MediaSource {
        // The demo plays its bundled clips: the tall one for shorts, the wide one for videos.
        if (BuildConfig.DEMO) return sources.createMediaSource(MediaItem.fromUri(if (Demo.isShort(info.url)) Demo.CLIP_TALL else Demo.CLIP_WIDE))
        val video = Streams.bestVideoOnly(info, quality, preferAvc = true)
        val audio = Streams.bestAudio(info)
        return when {
            Streams.isLive(info) && info.hlsUrl.isNotEmpty() -> sources.createMediaSource(
                MediaItem.Builder().setUri(info.hlsUrl).setMimeType(MimeTypes.APPLICATION_M3U8).build()
            )
            video != null && audio != null -> MergingMediaSource(
                sources.createMediaSource(MediaItem.fromUri(video.content)),
                sources.createMediaSource(MediaItem.fromUri(audio.content)),
            )
            else -> sources.createMediaSource(MediaItem.fromUri(
                Streams.bestMuxed(info, quality)?.content ?: throw IllegalStateException("No playable stream")
            ))
        }
    }

    private fun play(source: MediaSource, item: NowPlaying?) {
        player.repeatMode = Player.REPEAT_MODE_OFF
        shortsActive = false
        quality = 0
        player.setMediaSource(source)
        player.prepare()
        player.play()
        nowPlaying = item
        // Playback starts PlaybackService, which keeps it going with a media notification.
        app.startService(Intent(MediaSessionService.SERVICE_INTERFACE).setPackage(app.packageName))
    }
}
