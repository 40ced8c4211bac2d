// Stand-in for the Luban image compression library (1.0.x builder): shrinks a photo (inSampleSize, then scale) and writes it as JPEG on a background thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    /** The gear the app uses: long side at most 1280 px, JPEG quality 60. */
    public static final int THIRD_GEAR = 3;

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private File file;
    private String filename;
    private OnCompressListener listener;

    /**
     * The context is ignored and each call returns a fresh builder in this stub, unlike Luban,
     * which uses the context to find its photo cache folder.
     */
    public static Luban get(Context context) {
        return new Luban();
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * The gear is ignored in this stub, unlike Luban, which picks its compression steps from it;
     * here every call gets the same 1280 px limit and JPEG quality 60.
     */
    public Luban putGear(int gear) {
        return this;
    }

    /** Full path of the output file. */
    public Luban setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** onStart now (the caller is on the main thread), then onSuccess or onError on the main thread. */
    public void launch() {
        final OnCompressListener l = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        if (l != null) {
            l.onStart();
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    final File out = compress();
                    if (l != null) {
                        main.post(new Runnable() {
                            public void run() {
                                l.onSuccess(out);
                            }
                        });
                    }
                } catch (final Throwable e) {
                    if (l != null) {
                        main.post(new Runnable() {
                            public void run() {
                                l.onError(e);
                            }
                        });
                    }
                }
            }
        }, "luban");
        t.setDaemon(true);
        t.start();
    }

    private File compress() throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no image: " + file);
        }
        String path = file.getAbsolutePath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            throw new IOException("not an image: " + path);
        }
        int maxSide = MAX_SIDE; // THIRD_GEAR, the only gear the app asks for
        int sample = 1;
        while (Math.max(w, h) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) {
            throw new IOException("cannot decode: " + path);
        }
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        float scale = Math.min(1f, (float) maxSide / Math.max(bw, bh));
        Matrix m = new Matrix();
        if (scale < 1f) {
            m.postScale(scale, scale);
        }
        int degrees = rotation(path);
        if (degrees != 0) {
            m.postRotate(degrees);
        }
        if (!m.isIdentity()) {
            Bitmap t = Bitmap.createBitmap(bmp, 0, 0, bw, bh, m, true);
            if (t != bmp) {
                bmp.recycle();
                bmp = t;
            }
        }
        File out = new File(filename);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("cannot write: " + out);
            }
        } finally {
            os.close();
            bmp.recycle();
        }
        return out;
    }

    private static int rotation(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
