/*
 * Binds the fragment's view fields to their layout views and releases them again. bind looks up
 * each required view by its resource id in the given source and casts it to the field's type.
 * unbind clears the same eleven fields to null. The quoted text passed with each lookup names the
 * field, so a failed lookup or cast reports which field it was meant for.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class FamilyFragment$$ViewBinder<T extends FamilyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The same id and description go to both the lookup and the cast, so an error from either call
   * names the id and the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so every
    // field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.patient_list_lv, "field 'lv_patient'");
    target.lv_patient = finder.castView(view, R.id.patient_list_lv, "field 'lv_patient'");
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
    view = finder.findRequiredView(source, R.id.patient_rb1, "field 'rb_1'");
    target.rb_1 = finder.castView(view, R.id.patient_rb1, "field 'rb_1'");
    view = finder.findRequiredView(source, R.id.patient_rb2, "field 'rb_2'");
    target.rb_2 = finder.castView(view, R.id.patient_rb2, "field 'rb_2'");
    view = finder.findRequiredView(source, R.id.patient_rg, "field 'rg_tab'");
    target.rg_tab = finder.castView(view, R.id.patient_rg, "field 'rg_tab'");
    view = finder.findRequiredView(source, R.id.patient_add_realtion_btn, "field 'btn_add_relation'");
    target.btn_add_relation = finder.castView(view, R.id.patient_add_realtion_btn, "field 'btn_add_relation'");
    view = finder.findRequiredView(source, R.id.patient_add_realtion, "field 'lay_add_relation'");
    target.lay_add_relation = finder.castView(view, R.id.patient_add_realtion, "field 'lay_add_relation'");
  }

  /**
   * Sets every field assigned in bind back to null, so code that reads a view after unbind sees
   * null rather than the old view.
   */
  @Override public void unbind(T target) {
    target.lv_patient = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rg_tab = null;
    target.btn_add_relation = null;
    target.lay_add_relation = null;
  }
}
