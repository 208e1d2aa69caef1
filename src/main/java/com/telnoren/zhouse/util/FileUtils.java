/*
 * Works inside the app's external files area. It appends timestamped lines to log/error.log, gives
 * out new picture file paths under the pictures folder, and turns a Uri into a filesystem path.
 * saveLog and savePath both find their folder through the application instance, create it when
 * missing, and give up if it cannot be made.
 */
package com.telnoren.zhouse.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telnoren.zhouse.ZHouseApplication;

import java.io.File;
import java.io.FileWriter;

/**
 * Describe: 文件路径、图片保存位置和错误日志
 */
public class FileUtils {

    /**
     * 错误日志追加到 log/error.log
     */
    public static void saveLog(String log) {
        File dir = ZHouseApplication.getInstance().getExternalFilesDir("log");
        // getExternalFilesDir returns null when external storage is unavailable; the log line is
        // then dropped without error.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        // The true flag appends to the file, and try-with-resources closes the writer even when
        // write throws.
        try (FileWriter writer = new FileWriter(new File(dir, "error.log"), true)) {
            writer.write(TimeUtils.getCurData() + " " + log + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新的图片文件（拍照、压缩后的图片）
     */
    public static File savePath() {
        File dir = ZHouseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        // Only a path is built here, from TimeUtils.getCurTimeMills plus ".jpg"; the file itself
        // is not created.
        return new File(dir, TimeUtils.getCurTimeMills() + ".jpg");
    }

    /**
     * Uri 转为文件路径
     */
    public static String convertUriToString(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path. Every other scheme is looked up through the content
        // resolver's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // path stays null when the query gives no cursor or no row.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public static boolean isExistPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
