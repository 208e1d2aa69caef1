/*
 * Helpers that load bitmaps from files or resources, recolour them and write them back as files.
 * amendRotatePhoto runs the main pipeline: it measures the image without decoding pixels, picks a
 * power-of-two sample size, decodes, rotates by the EXIF orientation, then saves as JPEG.
 * saveShareBitmap saves as PNG. Both write through save and, without a given path, name a
 * time-stamped file in cacheFile's folder.
 */
package com.telnoren.zhouse.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具：读取、压缩、纠正旋转、着色、保存
 */
public class PhotoBitmapUtils {

    /**
     * 读取本地图片，失败返回null
     */
    public static Bitmap loadFilePath(String path) {
        // decodeFile returns null for a missing or undecodable file rather than throwing.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取资源图片
     */
    public static Bitmap gainBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 把图片的非透明部分染成指定颜色
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each pixel's alpha and replaces its colour, so transparent areas stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * 给图片加纯色背景
     */
    public static Bitmap drawBg4Bitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The colour is painted first and the bitmap drawn over it, so transparent pixels show the
        // background.
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * 压缩到约reqWidth*reqHeight并按拍照方向摆正，保存为JPEG
     *
     * @param outPath 保存路径，为空时保存到缓存目录
     * @return 保存后的图片路径，失败返回原图路径
     */
    public static String amendRotatePhoto(Context context, String srcPath, String outPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int inSampleSize = 1;
        // Doubles the sample while the halved size still covers both requested sides. For
        // 4000x3000 and 1000x1000 it reaches 2 and stops, since 3000/4 = 750 is below 1000, giving
        // 2000x1500; an unreadable file reports -1 sizes and keeps 1.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // When the source cannot be decoded, it writes nothing and returns srcPath.
        if (bitmap == null) {
            return srcPath;
        }
        int degree = readPictureDegree(srcPath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The filter flag smooths the rotated pixels; at 90 or 270 degrees width and height
            // swap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        String path = TextUtils.isEmpty(outPath) ? cacheFile(context, ".jpg").getAbsolutePath() : outPath;
        // A failed write also returns srcPath, so a caller detects failure only by comparing the
        // result with srcPath.
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, 90) ? path : srcPath;
    }

    /**
     * 保存分享用的图片，返回路径
     */
    public static String saveShareBitmap(Activity activity, Bitmap bitmap) {
        String path = cacheFile(activity, ".png").getAbsolutePath();
        // Returns an empty string, not null, when the PNG cannot be written; PNG compression
        // ignores the quality value.
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100) ? path : "";
    }

    private static int readPictureDegree(String path) {
        try {
            // Only the three pure rotations map to degrees. Mirrored orientations, missing tags
            // and read errors all count as 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static File cacheFile(Context context, String suffix) {
        // Uses the internal cache folder when no external cache folder is available, and names the
        // file by the current millisecond plus the suffix.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    /**
     * try-with-resources closes the stream on both paths, and compress's own false on encoding
     * failure is returned as is.
     */
    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
