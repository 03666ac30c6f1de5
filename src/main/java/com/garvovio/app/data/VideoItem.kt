/*
 * Immutable record of one video listing, in which avatar defaults to null when omitted.
 */
package com.garvovio.app.data

data class VideoItem(
    val url: String,
    val title: String,
    val uploader: String,
    val thumbnail: String?,
    val durationSec: Long,
    val views: Long,
    val uploaded: String?,
    val isShort: Boolean,
    val isLive: Boolean,
    val avatar: String? = null,
)
