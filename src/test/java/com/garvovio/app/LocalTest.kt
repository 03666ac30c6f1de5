package com.garvovio.app

import android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel62
import android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
import android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileMain
import android.media.MediaFormat
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.garvovio.stub.LocalServer
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Base of the tests that reach the local server: it starts once per run, before the Application
 * (and so BuildConfig) reads the settings that point the app at it.
 */
abstract class LocalTest {
    @Before
    fun codecs() {
        // The host's part: Robolectric has no decoders, so stand-ins register for H.264 and AAC. Each
        // turns a sample into 2048 zero bytes: for AAC, 1024 frames of silent 16-bit mono PCM.
        val levels = arrayOf(AVCProfileMain, AVCProfileHigh).map { CodecProfileLevel().apply { profile = it; level = AVCLevel62 } }
        decoder(MimeTypes.VIDEO_H264) {
            it.setColorFormats(intArrayOf(COLOR_FormatYUV420Flexible)).setProfileLevels(levels.toTypedArray())
        }
        decoder(MimeTypes.AUDIO_AAC) { it }
        // The player keeps what it found per process; Robolectric's codec list is new per test.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    private fun decoder(mime: String, caps: (CodecCapabilitiesBuilder) -> CodecCapabilitiesBuilder) {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(mime)
            .setCapabilities(caps(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)).build()).build())
        ShadowMediaCodec.addDecoder(mime, ShadowMediaCodec.CodecConfig(100_000, 2048) { _, o -> o.put(ByteArray(2048)) })
    }

    companion object {
        val server: LocalServer by lazy {
            LocalServer.start().also {
                System.setProperty("garvovio.service", it.url())
                System.setProperty("garvovio.configUrl", it.url() + "/update/config.json")
                System.setProperty("garvovio.telemetryUrl", it.url() + "/api/t")
            }
        }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.clearFailures()
        }
    }
}
