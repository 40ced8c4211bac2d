/*
 * Binds the views of the drug-record layout into the fields of a drug-record activity, and later
 * clears them. bind looks up each view by resource id in the given source through the Finder and
 * casts it to the field's declared type. unbind nulls the same eighteen fields that bind filled.
 * bind therefore needs the layout already present in source, and after unbind every bound field on
 * the target is null.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.wy.widget.MyGridView;

/**
 * The generic bound lets one binder serve the activity and any subclass, since it only touches
 * fields declared on the activity itself.
 */
public class DrugRecordActivity$$ViewBinder<T extends DrugRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view until it is cast into its typed field.
    View view;
    // Every lookup is required: ButterKnife fails with the quoted field description when the id is
    // not found, so a layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    // castView takes its target type from the field being assigned, ImageView here; a view of
    // another class fails with the same quoted description.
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
    view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'tvDiseaseName'");
    target.tvDiseaseName = finder.castView(view, R.id.tv_disease_name, "field 'tvDiseaseName'");
    view = finder.findRequiredView(source, R.id.et_drug_name, "field 'etDrugName'");
    target.etDrugName = finder.castView(view, R.id.et_drug_name, "field 'etDrugName'");
    view = finder.findRequiredView(source, R.id.et_drug_count, "field 'etDrugCount'");
    target.etDrugCount = finder.castView(view, R.id.et_drug_count, "field 'etDrugCount'");
    view = finder.findRequiredView(source, R.id.et_drug_address, "field 'etDrugAddress'");
    target.etDrugAddress = finder.castView(view, R.id.et_drug_address, "field 'etDrugAddress'");
    view = finder.findRequiredView(source, R.id.bt_drug_submit, "field 'btDrugSubmit'");
    target.btDrugSubmit = finder.castView(view, R.id.bt_drug_submit, "field 'btDrugSubmit'");
    view = finder.findRequiredView(source, R.id.record_date, "field 'recordDate'");
    target.recordDate = finder.castView(view, R.id.record_date, "field 'recordDate'");
    view = finder.findRequiredView(source, R.id.record_hour, "field 'recordHour'");
    target.recordHour = finder.castView(view, R.id.record_hour, "field 'recordHour'");
    view = finder.findRequiredView(source, R.id.record_min, "field 'recordMin'");
    target.recordMin = finder.castView(view, R.id.record_min, "field 'recordMin'");
    view = finder.findRequiredView(source, R.id.record_time, "field 'recordTime'");
    target.recordTime = finder.castView(view, R.id.record_time, "field 'recordTime'");
    view = finder.findRequiredView(source, R.id.bt_record_choose_pic, "field 'btRecordChoosePic'");
    target.btRecordChoosePic = finder.castView(view, R.id.bt_record_choose_pic, "field 'btRecordChoosePic'");
    view = finder.findRequiredView(source, R.id.bt_drug_delete_pic, "field 'btDrugDeletePic'");
    target.btDrugDeletePic = finder.castView(view, R.id.bt_drug_delete_pic, "field 'btDrugDeletePic'");
    // The grid field is the custom MyGridView, so the layout must declare that class under this id
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.gv_pics_drug_record, "field 'gvPicsDrugRecord'");
    target.gvPicsDrugRecord = finder.castView(view, R.id.gv_pics_drug_record, "field 'gvPicsDrugRecord'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the old view hierarchy; any later
    // use of these fields sees null until bind runs again.
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.tvDiseaseName = null;
    target.etDrugName = null;
    target.etDrugCount = null;
    target.etDrugAddress = null;
    target.btDrugSubmit = null;
    target.recordDate = null;
    target.recordHour = null;
    target.recordMin = null;
    target.recordTime = null;
    target.btRecordChoosePic = null;
    target.btDrugDeletePic = null;
    target.gvPicsDrugRecord = null;
  }
}
