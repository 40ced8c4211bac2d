/*
 * Loads a downscaled bitmap from a file and saves bitmaps as JPEG files. Loading reads only the
 * image bounds first and picks a power-of-two sample size. It then decodes and scales the result
 * to fit within w x h, keeping the aspect ratio.
 */
package com.wy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 读取本地图片的缩略图, 等比缩放到 w x h 以内; 文件不存在或无法解码时返回 null
     */
    public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
        if (filePath == null || !new File(filePath).exists() || w <= 0 || h <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // An unreadable or undecodable file leaves the bounds at zero or below, so null is
        // returned before any pixels are allocated.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while halving again still covers both targets. For example, 1000x800
        // into 200x200 gives sample 4, which decodes about 250x200.
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap == null) {
            return null;
        }
        // For that 250x200 decode, scale = min(0.8, 1.0) = 0.8, giving 200x160. A scale at or
        // above 1 returns the decode as it is, so images are never enlarged.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int dw = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int dh = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dw, dh, true);
        // createScaledBitmap can return the same bitmap, which must not be recycled because it is
        // the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 把图片存成 JPEG 到 filePath, 目录不存在时先创建
     */
    public static void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException {
        if (filePath == null || bitmap == null) {
            throw new IOException("no file path or bitmap");
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        // The stream is closed even when compress throws.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
