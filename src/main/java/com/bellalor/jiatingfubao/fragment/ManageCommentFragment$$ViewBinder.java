/*
 * Wires the comment list fragment's fields to views in its inflated layout and clears them again.
 * bind looks up each id in the source view and casts it to the type of the matching field, so a
 * missing id or a wrong view type fails at once with the quoted field description. unbind nulls
 * the same seven fields. ButterKnife.bind in the fragment's onCreateView runs bind before initView
 * reads any of these fields.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class ManageCommentFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.ManageCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is cast and stored before
    // the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.bless_list_lv, "field 'lv_patient'");
    target.lv_patient = finder.castView(view, R.id.bless_list_lv, "field 'lv_patient'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'lay_back'");
    target.lay_back = finder.castView(view, R.id.title_back_ly, "field 'lay_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the views themselves and any listeners set on them by the
    // fragment are left as they are.
    target.lv_patient = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.lay_back = null;
    target.img_right = null;
    target.lay_right = null;
  }
}
