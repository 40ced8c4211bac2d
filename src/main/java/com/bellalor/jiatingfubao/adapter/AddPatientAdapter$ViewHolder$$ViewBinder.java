/*
 * Connects an AddPatientAdapter.ViewHolder to its row layout through ButterKnife. bind looks up
 * each of five views by resource id and casts it into the matching holder field, and unbind clears
 * those same fields. The holder's fields are only usable after bind has run.
 */
package com.bellalor.jiatingfubao.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class AddPatientAdapter$ViewHolder$$ViewBinder<T extends AddPatientAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so
    // every one of these ids must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.item_addpatient1_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.item_addpatient1_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.item_addpatient_add_btn, "field 'btn_add'");
    target.btn_add = finder.castView(view, R.id.item_addpatient_add_btn, "field 'btn_add'");
    view = finder.findRequiredView(source, R.id.item_addpatient_give_btn, "field 'btn_give'");
    target.btn_give = finder.castView(view, R.id.item_addpatient_give_btn, "field 'btn_give'");
    view = finder.findRequiredView(source, R.id.item_addpatient_remind_btn, "field 'btn_remind'");
    target.btn_remind = finder.castView(view, R.id.item_addpatient_remind_btn, "field 'btn_remind'");
    view = finder.findRequiredView(source, R.id.item_addpatient_select_btn, "field 'btn_select'");
    target.btn_select = finder.castView(view, R.id.item_addpatient_select_btn, "field 'btn_select'");
  }

  /**
   * Nulls the same five fields, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.btn_add = null;
    target.btn_give = null;
    target.btn_remind = null;
    target.btn_select = null;
  }
}
