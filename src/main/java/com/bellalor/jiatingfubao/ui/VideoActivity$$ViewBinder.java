/*
 * Fills VideoActivity's back button, title and live-picture view from the layout by resource id.
 * Each is required, so a missing id or a wrong view type fails and names the field. unbind clears
 * all three so the activity stops referencing its views.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class VideoActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'lay_back'");
    target.lay_back = finder.castView(view, R.id.title_back_ly, "field 'lay_back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.video_live_img, "field 'img_video'");
    target.img_video = finder.castView(view, R.id.video_live_img, "field 'img_video'");
  }

  @Override public void unbind(T target) {
    target.lay_back = null;
    target.tv_name = null;
    target.img_video = null;
  }
}
