package com.bellalor.jiatingfubao.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.wy.utils.ImageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shrinks photos before they are sent.
 */
public class ViewUtils {

	private static final String TAG = "ViewUtils";
	/** Longest side of a compressed photo, in pixels. */
	private static final int MAX_SIDE = 1280;

	/** The screens pass themselves; compressing needs no context. */
	public ViewUtils(Context context) {
	}

	/**
	 * Writes srcPath as a JPEG (quality 90) to dest, at most MAX_SIDE pixels on the longest side.
	 * Runs on the calling thread. If the source cannot be read, dest is not written.
	 */
	public void compressImage(String srcPath, File dest) {
		Bitmap bitmap = ImageUtils.loadImgThumbnail(srcPath, MAX_SIDE, MAX_SIDE);
		if (bitmap == null) {
			Log.w(TAG, "不是可读的图片: " + srcPath);
			return;
		}
		try {
			ImageUtils.saveImageToSD(dest.getPath(), bitmap, 90);
		} catch (IOException e) {
			Log.e(TAG, "写入压缩图片失败: " + dest, e);
		}
		bitmap.recycle();
	}
}
