/*
 * An ImageView that shows a URL's image through the shared ImageLoader. It remembers the URL so
 * getBitmap can fetch the same image synchronously. Both paths use options that cache in memory
 * and on disk, and ImageLoader must already be initialised by the app.
 */
package com.wy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 显示网络图片的 ImageView (经 Universal-Image-Loader 下载并缓存).
 * getBitmap() 先取缓存, 没有时在调用线程下载 (调用方紧接 setImageUrl 取图).
 */
public class RemoteImageView extends ImageView {

    // 缓存到内存和磁盘, getBitmap 才取得到
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private String imageUrl;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // The URL is stored even when empty, and an empty one clears the image.
        imageUrl = url;
        if (url == null || url.length() == 0) {
            setImageBitmap(null);
            return;
        }
        ImageLoader.getInstance().displayImage(url, this, OPTIONS);
    }

    /** 这个地址的图片: 缓存中有就用缓存, 否则下载; 取不到时为 null */
    public Bitmap getBitmap() {
        // loadImageSync blocks the calling thread. Only a null URL skips the loader; an empty one
        // is still passed to it.
        return imageUrl == null ? null : ImageLoader.getInstance().loadImageSync(imageUrl, OPTIONS);
    }
}
