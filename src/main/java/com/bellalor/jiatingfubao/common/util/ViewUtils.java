package com.bellalor.jiatingfubao.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before they are sent.
 */
public class ViewUtils {

	private static final String TAG = "ViewUtils";
	/** Longest side of a compressed photo, in pixels. */
	private static final int MAX_SIDE = 1280;
	/** Target size of a compressed photo, in bytes. */
	private static final int MAX_BYTES = 200 * 1024;

	/** The screens pass themselves; compressing needs no context. */
	public ViewUtils(Context context) {
	}

	/**
	 * Writes srcPath as a JPEG to dest: at most MAX_SIDE pixels on the longest side, turned
	 * upright, and with the quality lowered until it fits MAX_BYTES (or reaches 30). Runs on the
	 * calling thread. If the source cannot be read, dest is not written.
	 */
	public void compressImage(String srcPath, File dest) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			Log.w(TAG, "不是可读的图片: " + srcPath);
			return;
		}
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			Log.w(TAG, "图片解码失败: " + srcPath);
			return;
		}
		bitmap = scaleAndRotate(bitmap, readRotation(srcPath));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MAX_BYTES && quality > 30) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		bitmap.recycle();

		File dir = dest.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dest);
			out.writeTo(fos);
			fos.flush();
		} catch (IOException e) {
			Log.e(TAG, "写入压缩图片失败: " + dest, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private static int readRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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

	private static Bitmap scaleAndRotate(Bitmap src, int degrees) {
		int longest = Math.max(src.getWidth(), src.getHeight());
		float scale = longest > MAX_SIDE ? (float) MAX_SIDE / longest : 1f;
		if (scale == 1f && degrees == 0) {
			return src;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postRotate(degrees);
		Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		if (result != src) {
			src.recycle();
		}
		return result;
	}
}
