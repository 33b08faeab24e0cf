/*
 * Helpers for local video files: look up a video's MediaStore id by its file path, fetch a micro
 * thumbnail for that id, and locate an album cover image. The cover is expected at <album
 * directory>/<directory name>.jpg, whether the directory comes from an Album or from a video
 * file's parent folder.
 */
package com.nd.android.oversea.player.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.model.bean.Album;

import java.io.File;

public class VideoUtil {

    /**
     * 从视频文件列表里提取videoId
     */
    public static long getVideoIdByPath(Context context, String videoPath) {
        Cursor videoCursor = null;
        try {
            String[] thumbColumns = { BaseColumns._ID, MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MINI_THUMB_MAGIC,
                    MediaStore.Video.Media.BOOKMARK };
            videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    thumbColumns, " " + MediaStore.Video.Media.DATA + " = ?", new String[] { videoPath }, null);
            // An empty cursor reports isAfterLast as true, so no match falls through to the return
            // of 0; any exception also ends at 0, after the finally closes the cursor.
            if (null != videoCursor && !videoCursor.isAfterLast()) {
                videoCursor.moveToFirst();
                return videoCursor.getLong(videoCursor.getColumnIndex(BaseColumns._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (videoCursor != null) {
                videoCursor.close();
            }
        }

        return 0;
    }

    public static String getCoverFilePath(Album album) {
        String filePath = null;

        try {
            // For an album directory /sdcard/Movies/Foo this gives /sdcard/Movies/Foo/Foo.jpg; any
            // exception yields null.
            filePath = album.getAlbumDirectory() + File.separator + album.getAlbumDirectory().getName() + ".jpg";
            File coverFile = new File(filePath);
            filePath = coverFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }

        return filePath;
    }

    public static Bitmap getCoverFileBitmap(Album album) {
        Bitmap bitmap = null;

        String filePath = album.getAlbumDirectory() + File.separator + album.getAlbumDirectory().getName() + ".jpg";
        File coverFile = new File(filePath);

        if (coverFile.exists()) {
            bitmap = BitmapFactory.decodeFile(filePath);
        }

        return bitmap;
    }

    public static Bitmap getCoverFileBitmap(String videoFilePath) {
        if (null == videoFilePath) {
            return null;
        }

        Bitmap bitmap = null;

        try {
            // For /sdcard/Movies/Foo/ep1.mp4, albumPath is /sdcard/Movies/Foo and albumName is
            // Foo; a path with no separator makes substring throw, and the catch leaves the result
            // null.
            String albumPath = videoFilePath.substring(0, videoFilePath.lastIndexOf(File.separator));
            String albumName = albumPath.substring(albumPath.lastIndexOf(File.separator) + 1);
            String filePath = albumPath + File.separator + albumName + ".jpg";
            File coverFile = new File(filePath);

            if (coverFile.exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap getVideoThumb(Context context, long videoId) {
        Bitmap b = null;

        try {
            if (PlayerApplication.SDK < 7) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // videoId is boxed here and unboxed by reflection because argsClass declares
            // Long.TYPE; the classes must match getThumbnail's parameter types exactly, or
            // getMethod throws and the catch returns null.
            Object[] params = { context.getContentResolver(), videoId, Integer.valueOf(MediaStore.Video.Thumbnails.MICRO_KIND), options };
            Class[] argsClass = { ContentResolver.class, Long.TYPE, Integer.TYPE, options.getClass() };

            // The method is looked up by name at run time, so this class never links against it
            // directly.
            b = (Bitmap) invokeStaticMethod("android.provider.MediaStore$Video$Thumbnails", "getThumbnail", argsClass,
                    params);
        } catch (Exception e) {
            Log.e("getVideoThumb", e.toString());
        }

        return b;
    }

    /**
     * Passes null as the receiver because it is meant for static methods; lookup and invocation
     * exceptions propagate to the caller.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] args, Object[] params)
            throws Exception {
        Class<?> ownerClass = Class.forName(className);
        return ownerClass.getMethod(methodName, args).invoke(null, params);
    }

}
