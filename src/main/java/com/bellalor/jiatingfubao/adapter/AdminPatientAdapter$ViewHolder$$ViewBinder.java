/*
 * Binds the nine views of one admin patient row into the matching fields of an
 * AdminPatientAdapter.ViewHolder, and clears them again. ButterKnife.bind, called in the holder's
 * constructor, reaches this class through its name. bind finds each view by resource id in the
 * source and casts it to the field's type. unbind sets every field back to null so the holder no
 * longer references the row's views.
 */
package com.bellalor.jiatingfubao.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class AdminPatientAdapter$ViewHolder$$ViewBinder<T extends AdminPatientAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here with an error
   * naming the field in the quoted text. It does not leave a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_patient1_admin_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.item_patient1_admin_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.item_patient1_admin_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.item_patient1_admin_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.item_patient_admin_edit, "field 'btn_edit'");
    target.btn_edit = finder.castView(view, R.id.item_patient_admin_edit, "field 'btn_edit'");
    view = finder.findRequiredView(source, R.id.item_patient_admin_remove, "field 'btn_remove'");
    target.btn_remove = finder.castView(view, R.id.item_patient_admin_remove, "field 'btn_remove'");
    view = finder.findRequiredView(source, R.id.item_patient_admin_modify, "field 'btn_modify'");
    target.btn_modify = finder.castView(view, R.id.item_patient_admin_modify, "field 'btn_modify'");
    view = finder.findRequiredView(source, R.id.item_patient_admin_bless, "field 'btn_bless'");
    target.btn_bless = finder.castView(view, R.id.item_patient_admin_bless, "field 'btn_bless'");
    view = finder.findRequiredView(source, R.id.item_patient_admin_comment, "field 'btn_comment'");
    target.btn_comment = finder.castView(view, R.id.item_patient_admin_comment, "field 'btn_comment'");
    view = finder.findRequiredView(source, R.id.item_patient_set_admin, "field 'btn_set_admin'");
    target.btn_set_admin = finder.castView(view, R.id.item_patient_set_admin, "field 'btn_set_admin'");
    view = finder.findRequiredView(source, R.id.item_patient_admin_img, "field 'img_icon'");
    target.img_icon = finder.castView(view, R.id.item_patient_admin_img, "field 'img_icon'");
  }

  /**
   * Only clears the references and touches no listeners. Any listener set on these views earlier
   * stays attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_sex = null;
    target.btn_edit = null;
    target.btn_remove = null;
    target.btn_modify = null;
    target.btn_bless = null;
    target.btn_comment = null;
    target.btn_set_admin = null;
    target.img_icon = null;
  }
}
