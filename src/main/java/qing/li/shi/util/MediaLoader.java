/*
 * Turns media-store rows or folder listings into MediaModel lists with a formatted size and a mime
 * type, and deletes a file together with its store rows. The three load methods share query, which
 * reads name, path, size and type, newest first. loadMedia instead scans one folder by file
 * extension. Every loader calls its callback exactly once, even when nothing is found; the four
 * delete methods differ only in the table that delete searches.
 */
package qing.li.shi.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import qing.li.shi.entity.MediaModel;

/**
 * Reads photos, videos and audio from the media store, and image or video files from a folder.
 * Callbacks run on the calling thread.
 */
public class MediaLoader {

    public interface MediaLoadCallback {
        void onLoaded(ArrayList<MediaModel> medias);
    }

    public static void loadPhotos(Context context, MediaLoadCallback callback) {
        callback.onLoaded(query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public static void loadVideos(Context context, MediaLoadCallback callback) {
        callback.onLoaded(query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    public static void loadAudios(Context context, MediaLoadCallback callback) {
        callback.onLoaded(query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
    }

    /**
     * The files directly in folder whose type is image (images true) or video, in name order.
     */
    public static void loadMedia(Context context, String folder, boolean images, MediaLoadCallback callback) {
        ArrayList<MediaModel> medias = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder; the callback is then still
        // called, with an empty list.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            // Sorting File objects compares their paths, which within one folder orders the files
            // by name.
            Arrays.sort(files);
            for (File file : files) {
                // The type is guessed from the extension alone. An unknown extension yields null
                // and the file is skipped, as are subfolders.
                String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                if (file.isFile() && mimeType != null && mimeType.startsWith(images ? "image/" : "video/")) {
                    medias.add(model(file.getName(), file.getPath(), file.length(), mimeType));
                }
            }
        }
        callback.onLoaded(medias);
    }

    public static void deletePhoto(Context context, String path) {
        delete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deleteVideo(Context context, String path) {
        delete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deleteAudio(Context context, String path) {
        delete(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deleteMedia(Context context, String path) {
        // The generic external files table holds rows of every media kind, so this finds a path
        // whatever its type.
        delete(context, MediaStore.Files.getContentUri("external"), path);
    }

    private static void delete(Context context, Uri uri, String path) {
        // The file goes first. The matching store rows are then deleted whatever the file deletion
        // returned.
        FileUtils.deleteFile(path);
        ContentResolver resolver = context.getContentResolver();
        // Rows are matched on the exact DATA path, and each is deleted by its id appended to the
        // table uri. try-with-resources closes the cursor, and a null cursor deletes nothing.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(uri, cursor.getLong(0)), null, null);
            }
        }
    }

    private static ArrayList<MediaModel> query(Context context, Uri uri) {
        ArrayList<MediaModel> medias = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Indexes 0 to 3 follow the projection order: name, path, size in bytes, mime
                // type.
                medias.add(model(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3)));
            }
        }
        return medias;
    }

    private static MediaModel model(String name, String path, long size, String mimeType) {
        // The size is formatted here, so models hold text. The folder size is always null for
        // these loaders.
        MediaModel model = new MediaModel(name, path, FileUtils.formatSize(size), null);
        model.setMimeType(mimeType);
        return model;
    }
}
