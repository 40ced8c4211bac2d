/*
 * Fills the six annotated view fields of a BlessFragment from an inflated layout and clears them
 * again on unbind. Each view is looked up as a required view by resource id and cast to the
 * field's type, with the quoted field name passed along for error reporting.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class BlessFragment$$ViewBinder<T extends BlessFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bless_list_lv, "field 'lv_patient'");
    target.lv_patient = finder.castView(view, R.id.bless_list_lv, "field 'lv_patient'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
  }

  /**
   * Sets every bound field back to null, which is how the fragment's response handler detects a
   * torn-down view through its lv_patient check.
   */
  @Override public void unbind(T target) {
    target.lv_patient = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
  }
}
