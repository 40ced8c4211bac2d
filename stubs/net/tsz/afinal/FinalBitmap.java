// Stand-in for the afinal library's FinalBitmap: loads an image address into an ImageView through Universal-Image-Loader.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {

    private static FinalBitmap instance;
    private final DisplayImageOptions options;

    private FinalBitmap() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public static synchronized FinalBitmap create(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (instance == null) {
            instance = new FinalBitmap();
        }
        return instance;
    }

    /** uri: an http(s) address, a file:// address or a local path. */
    public void display(ImageView imageView, String uri) {
        if (uri != null && uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
