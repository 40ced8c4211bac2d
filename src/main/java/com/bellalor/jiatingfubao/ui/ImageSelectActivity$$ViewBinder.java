/*
 * Copies the five title-bar and grid views of ImageSelectActivity into its fields by resource id.
 * bind must run after the layout is set. Each lookup is required, so an absent id or a view of the
 * wrong type fails with the field name in the message.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class ImageSelectActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.ImageSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'lay_back'");
    target.lay_back = finder.castView(view, R.id.title_back_ly, "field 'lay_back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.image_select_gv, "field 'gv_image'");
    target.gv_image = finder.castView(view, R.id.image_select_gv, "field 'gv_image'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views once they are torn down.
   */
  @Override public void unbind(T target) {
    target.lay_back = null;
    target.tv_name = null;
    target.lay_right = null;
    target.tv_right = null;
    target.gv_image = null;
  }
}
