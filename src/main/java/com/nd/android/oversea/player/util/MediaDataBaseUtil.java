/*
 * Queries the Android MediaStore for video and audio rows whose DATA path starts with a given
 * prefix, then counts matches or copies fields into a VideoItem. getCursorForVideoPath is the
 * shared video query behind setVideoItemFromDataBase, getUnWatchNumber and getVideoNumber.
 * getAudioNum runs its own audio query, and isContainMedia combines the two counts. Rows count
 * only if their file still exists on disk, and exceptions are printed or ignored, leaving 0 or an
 * unchanged item.
 */
package com.nd.android.oversea.player.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nd.android.oversea.player.model.bean.VideoItem;

import java.io.File;

public class MediaDataBaseUtil {

    /**
     * Caller must close the returned cursor; null comes back if the query throws. With
     * "/sdcard/v/clip.mp4" the LIKE pattern is "/sdcard/v/clip%", so clip.mkv or clip2.mp4 also
     * match, while a directory path matches everything beneath it.
     */
    public static Cursor getCursorForVideoPath(Context context, String path) {
        Cursor cursor = null;
        try {

            LogUtil.d("getCursorForVideoPath  paht=  ", path);
            if (path.lastIndexOf(".") > path.lastIndexOf("/") && !new File(path).isDirectory()) {
                path = path.substring(0, path.lastIndexOf("."));// 去掉后缀（文件夹名中的点不是后缀）
            }
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MINI_THUMB_MAGIC,
                            MediaStore.Video.Media.BOOKMARK},
                    " " + MediaStore.Video.Media.DATA + " like ?",
                    new String[]{path + "%"}, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Copies _ID, DURATION and BOOKMARK from the first matching row. The prefix query can match
     * several files and has no sort order, so which row comes first is not fixed. The file size
     * comes from disk even when no row matched. A null item, a null path or a missing file leaves
     * the item unchanged.
     */
    public static void setVideoItemFromDataBase(Context context, VideoItem videoItem) {
        if (videoItem == null) {
            return;
        }

        Cursor cursor = null;
        try {
            String filePath = videoItem.getFilePath();

            if (filePath == null) {
                return;
            }

            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }

            cursor = getCursorForVideoPath(context, filePath);

            if (cursor != null && cursor.moveToFirst()) {
                videoItem.setID(cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Video.Media._ID)));
                videoItem.setDuration(cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Video.Media.DURATION)));
                videoItem.setBookMark(cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Video.Media.BOOKMARK)));
            }
            videoItem.setFileSize(file.length());
            cursor.close();
            cursor = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts matched videos that still exist on disk and whose BOOKMARK, the saved resume
     * position, is 0. Returns 0 if anything throws.
     */
    public static int getUnWatchNumber(Context context, String strPath) {
        Cursor cursor = null;
        int number = 0;
        try {
            cursor = getCursorForVideoPath(context, strPath);
            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.DATA));
                long bookMark = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Video.Media.BOOKMARK));
                if (filePath != null && new File(filePath).exists()) {
                    if (bookMark == 0) {
                        number++;
                    }
                }

            }

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;
    }

    /**
     * Same scan as getUnWatchNumber but without the bookmark test.
     */
    public static int getVideoNumber(Context context, String strPath) {
        Cursor cursor = null;
        int number = 0;
        try {
            cursor = getCursorForVideoPath(context, strPath);
            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.DATA));
                if (filePath != null && new File(filePath).exists()) {
                    number++;
                }
            }

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;
    }

    /**
     * Queries the audio table with strPath + "%" directly, with no extension stripping, so
     * "/m/a.mp3" matches only names beginning with that full path.
     */
    public static int getAudioNum(Context context, String strPath){
        Cursor cursor = null;
        int number = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE},
                    " " + MediaStore.Audio.Media.DATA + " like ?",
                    new String[]{strPath + "%"}, null);

            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                if (filePath != null && new File(filePath).exists()) {
                    number++;
                }
            }

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {

        }
        return number;
    }

    /**
     * The audio table is queried only when no video was found.
     */
    public static boolean isContainMedia(Context mContext, String path){
        int videoNumber = getVideoNumber(mContext, path);
        if(videoNumber > 0){
            return true;
        }

        int audioNum = getAudioNum(mContext, path);
        if(audioNum > 0){
            return true;
        }
        return false;
    }

}
