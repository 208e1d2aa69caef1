/*
 * Loads images into views through Glide and performs related file work: clearing Glide's caches,
 * saving a bitmap to the public gallery, and deleting a directory tree. Each loader builds a
 * RequestOptions chain for one case, such as a remote URL, an uncached file, a drawable resource,
 * a GIF or a circular crop. saveImageToGallery chooses the target folder, prepares the bitmap,
 * writes it as PNG and then broadcasts a media-scan request. The methods share no state.
 */
package com.telnoren.zhouse.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description：Glide图片加载及其他支持的图片操作工具
 */

public class GlideLoadImageUtils {

	/**
	 * @methodName：showImageView
	 * 加载错误的图片使用默认图片
	 */
	public static void showImageView(Context context, String url, int loadedResId, ImageView imageView) {
		Glide.with(context)
				.load(url)
				.apply(new RequestOptions().centerCrop()
						.placeholder(loadedResId)
						.error(loadedResId)
						.fitCenter())
				.into(imageView);
	}

	/**
	 * @methodName：showImageViewFile
	 * 加载错误的图片使用默认图片
	 */
	public static void showImageViewFile(Context context, String url, int loadedResId, ImageView imageView) {
		// Disk caching and memory caching are both turned off, so every call reads the source
		// again and a file rewritten under the same path shows its new content.
		Glide.with(context)
				.load(url)
				.apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.placeholder(loadedResId)
						.error(loadedResId))
				.into(imageView);
	}

	public static void displaySmallPhoto(Context context, String url, int defaultImageId,
										 final ImageView imageView) {
		// The view is checked before Glide is reached, so a null view fails here with
		// IllegalArgumentException.
		if (null == imageView) {
			throw new IllegalArgumentException("argument error");
		}
		// DiskCacheStrategy.ALL keeps both the original and the resized data on disk.
		// thumbnail(0.5f) first shows a half-size load (an 800x600 target yields 400x300), which
		// the full image then replaces.
		Glide.with(context).load(url).apply(new RequestOptions().
				diskCacheStrategy(DiskCacheStrategy.ALL).
				placeholder(defaultImageId).
				error(defaultImageId)).thumbnail(0.5f).into(imageView);
	}

	/**
	 * @methodName：showImageView
	 * 加载错误的图片使用默认图片
	 */
	public static void showImageView(Context context, int loadedResId, int placeHolder,
									 ImageView imageView) {
		Glide.with(context)
				.load(loadedResId)
				.apply(new RequestOptions().centerCrop()
						.placeholder(placeHolder)
						.error(placeHolder))
				.into(imageView);
	}
	public static void showImageViewGif(Context context, int loadedResId,
									 ImageView imageView) {
		// asGif() decodes the resource as an animated GIF; the placeholder and error image are
		// fixed rather than passed in by the caller.
		Glide.with(context)
				.asGif()
				.load(loadedResId)
				.apply(new RequestOptions().centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
						.placeholder(R.mipmap.unity_splash)
						.error(R.mipmap.unity_splash))
				.into(imageView);
	}

	/**
	 * @methodName：showImageSkipCache
	 * 加载图片时跳过内存缓存
	 */
	public static void showImageSkipCache(Context mContext, String url, ImageView mImageView) {
		Glide.with(mContext)
				.load(url)
				.apply(new RequestOptions().centerCrop()
						.skipMemoryCache(true)
				)
				.into(mImageView);
	}

	/**
	 * @methodName：showCircleImage
	 * 加载Glide圆形图
	 */
	public static void showCircleImage(Context mContext, String url, ImageView mImageView) {
		Glide.with(mContext)
				.load(url)
				.apply(new RequestOptions().centerCrop()
						.transform(new GlideCircleTransform(mContext))
						.placeholder(R.mipmap.img_my_head)
				)
				.into(mImageView);
	}

	/**
	 * @methodName：guideClearDiskCache
	 * 清除glide的缓存
	 */
	public static void guideClearDiskCache(Context mContext) {
		// Glide requires this call to run on a background thread.
		Glide.get(mContext).clearDiskCache();
	}

	/**
	 * @methodName：guideClearMemory
	 * 清除glide的内存
	 */
	public static void guideClearMemory(Context mContext) {
		// Glide requires this call to run on the main thread.
		Glide.get(mContext).clearMemory();
	}

	private static MediaScannerConnection msc = null;

	//保存图片到相册
	public static void saveImageToGallery(Context context, Bitmap bmp, String source) {
		File appDir;
		// On the ROM type that RomUtils reports as FLYME the file goes to DCIM; on every other ROM
		// it goes to Pictures.
		if (RomUtils.getLightStatausBarAvailableRomType() == RomUtils.FLYME) {
			appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
		} else {
			appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
		}
		Bitmap tempBitmap = bmp;

		// A null bitmap, or one with a zero width or height, is swapped for the launcher icon, so
		// a file is still written. Only a usable bitmap with source "house" is tinted black and
		// drawn over a white background.
		if (tempBitmap == null || tempBitmap.getWidth() == 0 || tempBitmap.getHeight() == 0) {
			tempBitmap = PhotoBitmapUtils.gainBitmap(context, R.mipmap.ic_launcher);
		} else {
			if (source.equals("house")) {
				tempBitmap = PhotoBitmapUtils.tintBitmap(tempBitmap, CommonUtils.getColor(context, R.color.black));
				tempBitmap = PhotoBitmapUtils.drawBg4Bitmap(tempBitmap, CommonUtils.getColor(context, R.color.white));
			}
		}

		// The name is the current time in milliseconds plus ".png", so two saves made in the same
		// millisecond map to the same file.
		String fileName = System.currentTimeMillis() + ".png";
		File currentFile = new File(appDir, fileName);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(currentFile);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShortToast(context, "保存图片失败");
			// Any failure shows the failure toast and returns before the scan broadcast; the
			// finally block still closes the stream.
			return;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Uri uri = Uri.fromFile(currentFile);
		// 通知图库更新
		android.content.Intent mediaScanIntent = new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		// The scan broadcast makes the gallery index the new file.
		context.sendBroadcast(mediaScanIntent);
		ToastUtils.showShortToast(context, "保存图片成功");

	}

	public static void deleteFile(File file) {
		// Deletion is depth-first, because File.delete() cannot remove a directory that still has
		// entries.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles() returns null on an I/O error, in which case the children are skipped.
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					deleteFile(f);
				}
			}
			file.delete();//如要保留文件夹，只删除文件，请注释这行
		} else if (file.exists()) {
			file.delete();
		}
	}

}
