/*
 * Copies a finished local file into user-visible storage and returns a content Uri for it, with a
 * matching delete. On Android 10 and later it inserts a pending MediaStore row under
 * Music/GarvoVio or Movies/GarvoVio, streams the bytes in, then clears the pending flag. Earlier
 * versions copy into the app's external files directory and return a FileProvider uri. Checked
 * exceptions escape unchanged through sneakyThrow.
 */
package com.garvovio.app.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Objects;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

public final class Saver {
    public static final Saver INSTANCE = new Saver();

    /**
     * Saves media to the shared media collection (app-specific external storage before Android 10)
     *
     * @param context media context
     * @param src local file to publish
     * @param nameNoExt file name without extension
     * @param audioOnly audio if true, video otherwise
     * @return content uri
     */
    public static Uri publish(
            final Context context,
            final File src,
            final String nameNoExt,
            final boolean audioOnly
    ) {
        try {
            final var mime = audioOnly ? "audio/mp4": "video/mp4";
            final var ext = audioOnly ? "m4a": "mp4";
            final var name = nameNoExt + "." + ext;
            final Uri dst;

            // Q is API 29, the first level with RELATIVE_PATH and IS_PENDING.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final var vol = MediaStore.VOLUME_EXTERNAL_PRIMARY;
                final var collection =
                        audioOnly ? MediaStore.Audio.Media.getContentUri(vol):
                                MediaStore.Video.Media.getContentUri(vol);
                final var relPath =
                        (audioOnly ? Environment.DIRECTORY_MUSIC: Environment.DIRECTORY_MOVIES) +
                                "/GarvoVio";
                final var values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relPath);
                // IS_PENDING 1 keeps the new row hidden from other apps while the bytes are
                // written.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                final var resolver = context.getContentResolver();
                final var dstContentUri = resolver.insert(collection, values);
                // The resolver returns null when the provider cannot create the row.
                if (dstContentUri == null) {
                    throw new IllegalStateException("Could not create file in " + relPath);
                }

                // A null output stream becomes a NullPointerException. Both streams are closed
                // before the pending flag is cleared.
                try (OutputStream output = Objects.requireNonNull(resolver.openOutputStream(dstContentUri));
                     FileInputStream input = new FileInputStream(src)) {
                    // Copies with a 64 KiB buffer.
                    ByteStreamsKt.copyTo(input, output, 65536);
                }

                final var unpend = new ContentValues();
                unpend.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(dstContentUri, unpend, null, null);
                dst = dstContentUri;
            } else {
                final var dir = new File(context.getExternalFilesDir(
                        audioOnly ? Environment.DIRECTORY_MUSIC: Environment.DIRECTORY_MOVIES), "GarvoVio");
                // mkdirs returns false when the directory already exists, so its result is not
                // checked.
                dir.mkdirs();
                final var target = new File(dir, name);

                // Overwrite true replaces an existing file of the same name. The copy uses an 8
                // KiB buffer.
                FilesKt.copyTo(src, target, true, 8192);

                // The authority is the package name plus ".files" and has to match a FileProvider
                // declared for the app.
                dst = FileProvider.getUriForFile(context, context.getPackageName() + ".files", target);
            }

            return dst;
        } catch (final Throwable undeclared) {
            // sneakyThrow never returns; the throw only satisfies the compiler's need for a return
            // or throw.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Deletes media previously published with <code>publish</code>
     *
     * @param context media context
     * @param uri media uri returned from <code>publish</code>
     */
    public static void delete(final Context context, final Uri uri) {
        // The same resolver call serves both MediaStore uris and FileProvider uris.
        context.getContentResolver().delete(uri, null, null);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T erases to Throwable, so the cast never fails and the original exception propagates
        // unwrapped.
        throw (T) thrown;
    }

    private Saver() {}
}
