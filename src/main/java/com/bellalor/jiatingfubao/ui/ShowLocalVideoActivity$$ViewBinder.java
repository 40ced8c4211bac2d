/*
 * Binds ShowLocalVideoActivity's single VideoView into vv_video by id and fails with the field
 * name if the view is missing or of another type; unbind nulls it again.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class ShowLocalVideoActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.ShowLocalVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_video_vv, "field 'vv_video'");
    target.vv_video = finder.castView(view, R.id.show_video_vv, "field 'vv_video'");
  }

  @Override public void unbind(T target) {
    target.vv_video = null;
  }
}
