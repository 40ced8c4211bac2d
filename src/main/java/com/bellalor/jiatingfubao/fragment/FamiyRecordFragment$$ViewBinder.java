/*
 * Copies views from the fragment's inflated layout into FamiyRecordFragment's fields in bind and
 * nulls them in unbind. Each field is found by its id and cast to the field's own type, so a
 * missing id or a wrong type fails inside bind, and the description string names the field in that
 * error.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

/**
 * Writes straight into the target's fields, so those fields must be visible from this package and
 * cannot be private.
 */
@SuppressWarnings("unchecked") public class FamiyRecordFragment$$ViewBinder<T extends FamiyRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recording_list_lv, "field 'lv_patient'");
    target.lv_patient = finder.castView(view, R.id.recording_list_lv, "field 'lv_patient'");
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
   * Clears every field that bind set, so the fragment does not keep holding the views of a dropped
   * layout.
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
