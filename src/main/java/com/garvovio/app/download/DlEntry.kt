/*
 * Immutable record of one download, copied with changed fields as it advances; quality 0 means
 * audio, so 720 labels as "720p" and 0 as "Audio".
 */
package com.garvovio.app.download

data class DlEntry(
    val id: String,
    val url: String,
    val title: String,
    val thumbnail: String?,
    /** 0 = Audio-only, N = height in p. */
    val quality: Int,
    val status: DlStatus = DlStatus.QUEUED,
    val progress: Float = 0f,
    val fileUri: String? = null,
    val sizeBytes: Long = 0L,
    val error: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
) {
    val qualityLabel: String get() = if (quality == 0) "Audio" else "${quality}p"
    val isAudio: Boolean get() = quality == 0
}
