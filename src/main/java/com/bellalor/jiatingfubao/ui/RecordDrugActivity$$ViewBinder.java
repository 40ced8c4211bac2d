/*
 * Binds the eighteen annotated view fields of RecordDrugActivity to views in its layout, and
 * clears them again. bind looks up each view by its resource id through the ButterKnife Finder and
 * casts it to the field's declared type. unbind sets the same eighteen fields back to null. bind
 * must run before the activity touches any of these fields, and the fields must not be used after
 * unbind.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

/**
 * The generic bound T lets one binder serve RecordDrugActivity or any subclass of it, since the
 * binder only writes fields declared in that class.
 */
public class RecordDrugActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.RecordDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, and each findRequiredView call is paired with a
    // castView call on the same id. The quoted field description goes into the error raised when
    // the view is absent or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'titleBackLy'");
    target.titleBackLy = finder.castView(view, R.id.title_back_ly, "field 'titleBackLy'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.rb_morning, "field 'rbMorning'");
    target.rbMorning = finder.castView(view, R.id.rb_morning, "field 'rbMorning'");
    view = finder.findRequiredView(source, R.id.rb_noon, "field 'rbNoon'");
    target.rbNoon = finder.castView(view, R.id.rb_noon, "field 'rbNoon'");
    view = finder.findRequiredView(source, R.id.rb_afternoon, "field 'rbAfternoon'");
    target.rbAfternoon = finder.castView(view, R.id.rb_afternoon, "field 'rbAfternoon'");
    view = finder.findRequiredView(source, R.id.rb_evening, "field 'rbEvening'");
    target.rbEvening = finder.castView(view, R.id.rb_evening, "field 'rbEvening'");
    view = finder.findRequiredView(source, R.id.rg_date, "field 'rgDate'");
    target.rgDate = finder.castView(view, R.id.rg_date, "field 'rgDate'");
    view = finder.findRequiredView(source, R.id.et_ill_name, "field 'etIllName'");
    target.etIllName = finder.castView(view, R.id.et_ill_name, "field 'etIllName'");
    view = finder.findRequiredView(source, R.id.et_drug_name, "field 'etDrugName'");
    target.etDrugName = finder.castView(view, R.id.et_drug_name, "field 'etDrugName'");
    view = finder.findRequiredView(source, R.id.bt_add_drug, "field 'btAddDrug'");
    target.btAddDrug = finder.castView(view, R.id.bt_add_drug, "field 'btAddDrug'");
    view = finder.findRequiredView(source, R.id.bt_morning_remove, "field 'btMorningRemove'");
    target.btMorningRemove = finder.castView(view, R.id.bt_morning_remove, "field 'btMorningRemove'");
    view = finder.findRequiredView(source, R.id.et_morning, "field 'etMorning'");
    target.etMorning = finder.castView(view, R.id.et_morning, "field 'etMorning'");
    view = finder.findRequiredView(source, R.id.bt_morning_add, "field 'btMorningAdd'");
    target.btMorningAdd = finder.castView(view, R.id.bt_morning_add, "field 'btMorningAdd'");
    // lvDrugAdd is cast to the custom list class the activity declares, so the layout element with
    // this id must be of that type.
    view = finder.findRequiredView(source, R.id.lv_drug_add, "field 'lvDrugAdd'");
    target.lvDrugAdd = finder.castView(view, R.id.lv_drug_add, "field 'lvDrugAdd'");
  }

  @Override
  public void unbind(T target) {
    // Clears each reference so that the activity no longer holds its views after unbinding; the
    // order matches bind but carries no meaning.
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.rbMorning = null;
    target.rbNoon = null;
    target.rbAfternoon = null;
    target.rbEvening = null;
    target.rgDate = null;
    target.etIllName = null;
    target.etDrugName = null;
    target.btAddDrug = null;
    target.btMorningRemove = null;
    target.etMorning = null;
    target.btMorningAdd = null;
    target.lvDrugAdd = null;
  }
}
