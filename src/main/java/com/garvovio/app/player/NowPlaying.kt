package com.garvovio.app.player

/** What the mini player shows. [local] marks a downloaded file, which reopens in the local player. */
data class NowPlaying(
    val url: String,
    val title: String,
    val uploader: String,
    val thumbnail: String?,
    val local: Boolean,
)
