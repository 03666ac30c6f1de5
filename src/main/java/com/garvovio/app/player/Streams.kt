package com.garvovio.app.player

import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.stream.AudioStream
import org.schabi.newpipe.extractor.stream.AudioTrackType
import org.schabi.newpipe.extractor.stream.DeliveryMethod
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamType
import org.schabi.newpipe.extractor.stream.VideoStream

// Picks one playable AudioStream / VideoStream out of NewPipeExtractor's StreamInfo.
//
// Pick rules:
//  - Skip streams whose isUrl is false.
//  - Only progressive HTTP delivery is used.
//  - For video: highest quality not above the target; tiebreakers AVC, then fps.
//  - For audio: prefer ORIGINAL over other track types, optionally M4A, then
//    higher bitrate.
object Streams {

    private fun usable(s: VideoStream): Boolean =
        s.isUrl && (s.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP)

    private fun usable(s: AudioStream): Boolean =
        s.isUrl && (s.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP)

    fun bestAudio(info: StreamInfo, preferM4a: Boolean = true): AudioStream? {
        var pool = info.audioStreams.asSequence()
            .filter(::usable)
        // Prefer ORIGINAL audio track — `null` means "not flagged", treat as ORIGINAL.
        val originals = pool.filter {
            it.audioTrackType == null || it.audioTrackType == AudioTrackType.ORIGINAL
        }.toList()
        // Narrows only when something matches, so a list with only non-original tracks still
        // yields a stream.
        if (originals.isNotEmpty()) pool = originals.asSequence()
        if (preferM4a) {
            val m4a = pool.filter { it.format == MediaFormat.M4A }.toList()
            if (m4a.isNotEmpty()) pool = m4a.asSequence()
        }
        // An averageBitrate of zero or less falls back to bitrate, so average 0 with bitrate
        // 128000 ranks as 128000. An empty pool returns null.
        return pool.maxByOrNull { it.averageBitrate.takeIf { b -> b > 0 } ?: it.bitrate }
    }

    fun bestMuxed(info: StreamInfo, targetHeight: Int): VideoStream? =
        info.videoStreams.asSequence()
            .filter(::usable)
            .filter { it.q <= targetHeight }
            .maxByOrNull { it.q }
            ?: info.videoStreams.asSequence().filter(::usable)
                .minByOrNull { it.q }

    fun bestVideoOnly(info: StreamInfo, targetHeight: Int, preferAvc: Boolean): VideoStream? {
        var pool = info.videoOnlyStreams.asSequence().filter(::usable)
        if (preferAvc) {
            // Only MP4 streams whose codec is AVC (H.264) are kept.
            val avc = pool.filter { it.format == MediaFormat.MPEG_4 && (it.codec ?: "").contains("avc") }
                .toList()
            // Replaced even when empty, so with no MPEG-4 AVC stream this returns null rather than
            // using other codecs.
            pool = avc.asSequence()
        }
        // Nothing at or below the target: fall back to the lowest available quality.
        val candidates = pool.filter { it.q <= targetHeight }.toList().ifEmpty {
            // Only one stream survives here, so the codec and fps tiebreakers never apply on this
            // path.
            pool.toList().sortedBy { it.q }.take(1)
        }
        return candidates.maxWithOrNull(
            compareBy<VideoStream>(
                { it.q },
                { (it.codec ?: "").contains("avc") },
                { it.fps },
            )
        )
    }

    fun isLive(info: StreamInfo): Boolean =
        info.streamType == StreamType.LIVE_STREAM ||
            info.streamType == StreamType.AUDIO_LIVE_STREAM

    // Returns the distinct heights we can actually play, highest first.
    fun qualities(info: StreamInfo): List<Int> {
        val video = info.videoOnlyStreams.asSequence().filter(::usable)
        val muxed = info.videoStreams.asSequence().filter(::usable)
        // Non-positive heights are dropped and duplicates merged, so video-only [720, 360] plus
        // muxed [720] gives [720, 360].
        return (video + muxed).map { it.q }.filter { it > 0 }.toSet().toList().sortedDescending()
    }
}
