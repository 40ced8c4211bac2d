/*
 * Shows one image full screen. The URL comes from the "imgUrl" intent extra, Glide loads it into a
 * PhotoView, and a PhotoViewAttacher adds zoom and tap handling; a tap on the photo closes the
 * screen.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalor.jiatingfubao.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleImageActivity extends Activity {
    @Bind(R.id.iv_bigImage)
    PhotoView ivBigImage;
    private PhotoViewAttacher photoViewAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image);
        // Binding has to follow setContentView, because the PhotoView is looked up in the layout
        // that call inflates.
        ButterKnife.bind(SingleImageActivity.this);
        String imgUrl=getIntent().getStringExtra("imgUrl");
        Glide.with(SingleImageActivity.this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBigImage);
        photoViewAttacher=new PhotoViewAttacher(ivBigImage);
        // onPhotoTap receives the tap position but ignores it, so any tap on the photo finishes
        // the activity.
        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                SingleImageActivity.this.finish();
            }

            // PhotoView 1.2.4 has no onOutsidePhotoTap
            public void onOutsidePhotoTap() {
                SingleImageActivity.this.finish();
            }
        });
    }
}
