/*
 * Assigns the PhotoView with id iv_bigImage to SingleImageActivity.ivBigImage in bind, failing if
 * the layout lacks that id, and sets the field back to null in unbind.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import uk.co.senab.photoview.PhotoView;

public class SingleImageActivity$$ViewBinder<T extends SingleImageActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bigImage, "field 'ivBigImage'");
    target.ivBigImage = finder.castView(view, R.id.iv_bigImage, "field 'ivBigImage'");
  }

  @Override public void unbind(T target) {
    target.ivBigImage = null;
  }
}
