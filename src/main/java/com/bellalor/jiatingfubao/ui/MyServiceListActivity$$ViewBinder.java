/*
 * Binds the service list screen's views to the activity's fields. bind looks up twelve required
 * views by id in source, casts each explicitly to its field's type and stores it on target. unbind
 * sets the same twelve fields back to null. No listeners are attached here: the activity registers
 * its own click and checked-change listeners on these views after binding.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class MyServiceListActivity$$ViewBinder<T extends MyServiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    // castView rejects a view whose type does not match the field. Like findRequiredView, it puts
    // the quoted field name into the error.
    target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The back container is kept as a field because the activity sets its click listener itself.
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'titleBackLy'");
    target.titleBackLy = (LinearLayout) finder.castView(view, R.id.title_back_ly, "field 'titleBackLy'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = (ImageView) finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = (TextView) finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (LinearLayout) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.rb_doctor, "field 'rbDoctor'");
    target.rbDoctor = (RadioButton) finder.castView(view, R.id.rb_doctor, "field 'rbDoctor'");
    view = finder.findRequiredView(source, R.id.rb_baomu, "field 'rbBaomu'");
    target.rbBaomu = (RadioButton) finder.castView(view, R.id.rb_baomu, "field 'rbBaomu'");
    view = finder.findRequiredView(source, R.id.rb_yuesao, "field 'rbYuesao'");
    target.rbYuesao = (RadioButton) finder.castView(view, R.id.rb_yuesao, "field 'rbYuesao'");
    view = finder.findRequiredView(source, R.id.service_fl, "field 'serviceFl'");
    target.serviceFl = (FrameLayout) finder.castView(view, R.id.service_fl, "field 'serviceFl'");
    // Each lookup is independent of the others, so the radio group may be bound after its buttons.
    view = finder.findRequiredView(source, R.id.rg_service, "field 'rgService'");
    target.rgService = (RadioGroup) finder.castView(view, R.id.rg_service, "field 'rgService'");
    view = finder.findRequiredView(source, R.id.rb_dentist, "field 'rbDentist'");
    target.rbDentist = (RadioButton) finder.castView(view, R.id.rb_dentist, "field 'rbDentist'");
  }

  /**
   * Clears every reference set in bind so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.rbDoctor = null;
    target.rbBaomu = null;
    target.rbYuesao = null;
    target.serviceFl = null;
    target.rgService = null;
    target.rbDentist = null;
  }
}
