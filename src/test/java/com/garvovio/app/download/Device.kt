package com.garvovio.app.download

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaFormat
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** The device's MediaStore (the host's part): each inserted row is a file under filesDir. */
class MediaFiles : ContentProvider() {
    private var rows = 0L
    private fun file(uri: Uri) = File(context!!.filesDir, "media-" + uri.lastPathSegment)
    override fun onCreate() = true
    // The app's streams are handed out by the shadow resolver, as Robolectric's ParcelFileDescriptor
    // can't close without opening java.io to it; the player opens its file through openFile.
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++rows).also {
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file(it)) }
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(it) { FileInputStream(file(it)) }
    }
    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, where: String?, args: Array<String>?) = if (file(uri).delete()) 1 else 0
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
}

/**
 * The device's part of a download: the MediaStore above, and WorkManager. The Application already
 * started WorkManager; this swaps in the test one, whose driver stands in for the network that the
 * CONNECTED constraint waits for.
 */
fun hostDownloads(app: Context) {
    WorkManagerTestInitHelper.initializeTestWorkManager(app)
    Robolectric.setupContentProvider(MediaFiles::class.java, MediaStore.AUTHORITY)
}

/**
 * No native media here: the extractor's tracks are registered for the two files that a muxing job
 * [id] downloads, one sample each (the served files), and the shadow muxer writes the samples as
 * they come.
 */
fun hostTracks(app: Context, id: String, quality: Int) {
    val dir = File(app.cacheDir, "dl-$id")
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(File(dir, "v.mp4").path),
        MediaFormat.createVideoFormat("video/avc", 1280, 720), File("stubs/data/media/v$quality.mp4").readBytes())
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(File(dir, "a.m4a").path),
        MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), File("stubs/data/media/audio.m4a").readBytes())
}
