/*
 * Connects eleven views of a DrugHistoryActivity to its fields: the title bar's back icon, back
 * area, name and right-side image, text and container, the disease radio group, the drug list and
 * three action buttons. bind finds every view through the Finder as a required view, so a missing
 * id stops binding with a message naming the field. It casts each view to that field's declared
 * type. unbind nulls the same eleven fields.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class DrugHistoryActivity$$ViewBinder<T extends DrugHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The cast type comes from the field through the generic castView, so a layout view of another
   * class fails here rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // Only the container is captured here; its radio buttons are created and replaced by the
    // activity at runtime after each history fetch.
    view = finder.findRequiredView(source, R.id.rg_ill_history, "field 'rgIllHistory'");
    target.rgIllHistory = finder.castView(view, R.id.rg_ill_history, "field 'rgIllHistory'");
    view = finder.findRequiredView(source, R.id.lv_drug, "field 'lvDrug'");
    target.lvDrug = finder.castView(view, R.id.lv_drug, "field 'lvDrug'");
    view = finder.findRequiredView(source, R.id.bt_drug_need, "field 'btDrugNeed'");
    target.btDrugNeed = finder.castView(view, R.id.bt_drug_need, "field 'btDrugNeed'");
    view = finder.findRequiredView(source, R.id.bt_drug_record, "field 'btDrugRecord'");
    target.btDrugRecord = finder.castView(view, R.id.bt_drug_record, "field 'btDrugRecord'");
    view = finder.findRequiredView(source, R.id.bt_margin_change, "field 'btMarginChange'");
    target.btMarginChange = finder.castView(view, R.id.bt_margin_change, "field 'btMarginChange'");
  }

  /**
   * Clears every field set by bind; it does not remove click or checked-change listeners the
   * activity attached.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.rgIllHistory = null;
    target.lvDrug = null;
    target.btDrugNeed = null;
    target.btDrugRecord = null;
    target.btMarginChange = null;
  }
}
