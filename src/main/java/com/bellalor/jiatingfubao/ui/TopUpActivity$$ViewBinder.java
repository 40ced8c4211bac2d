/*
 * Connects the views of the top-up screen's layout to the matching fields of a TopUpActivity, and
 * clears them again. bind looks up each view by its resource id in the given source through the
 * Butter Knife Finder, casts it to the type of the field and stores it. unbind sets those same
 * fields back to null. Each lookup passes a description naming the field, which the Finder uses in
 * its error when a required view is missing from the layout.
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

public class TopUpActivity$$ViewBinder<T extends TopUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is filled in two steps: findRequiredView fails at once if the id is absent from
   * source, then castView converts the found view to the field's declared type (ImageView,
   * LinearLayout, TextView, Button or EditText). Fields are not set after a failing lookup, so a
   * layout without one of these fourteen ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view to the following cast.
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
    view = finder.findRequiredView(source, R.id.bt_pay_10, "field 'btPay10'");
    target.btPay10 = finder.castView(view, R.id.bt_pay_10, "field 'btPay10'");
    view = finder.findRequiredView(source, R.id.bt_pay_20, "field 'btPay20'");
    target.btPay20 = finder.castView(view, R.id.bt_pay_20, "field 'btPay20'");
    view = finder.findRequiredView(source, R.id.bt_pay_50, "field 'btPay50'");
    target.btPay50 = finder.castView(view, R.id.bt_pay_50, "field 'btPay50'");
    view = finder.findRequiredView(source, R.id.bt_pay_100, "field 'btPay100'");
    target.btPay100 = finder.castView(view, R.id.bt_pay_100, "field 'btPay100'");
    view = finder.findRequiredView(source, R.id.bt_pay_200, "field 'btPay200'");
    target.btPay200 = finder.castView(view, R.id.bt_pay_200, "field 'btPay200'");
    view = finder.findRequiredView(source, R.id.bt_pay_500, "field 'btPay500'");
    target.btPay500 = finder.castView(view, R.id.bt_pay_500, "field 'btPay500'");
    view = finder.findRequiredView(source, R.id.et_pay_count, "field 'etPayCount'");
    target.etPayCount = finder.castView(view, R.id.et_pay_count, "field 'etPayCount'");
    view = finder.findRequiredView(source, R.id.bt_pay_other, "field 'btPayOther'");
    target.btPayOther = finder.castView(view, R.id.bt_pay_other, "field 'btPayOther'");
  }

  /**
   * Clears exactly the fourteen fields that bind set, so after unbinding the activity no longer
   * references the views; the fields must not be used again until the next bind.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.btPay10 = null;
    target.btPay20 = null;
    target.btPay50 = null;
    target.btPay100 = null;
    target.btPay200 = null;
    target.btPay500 = null;
    target.etPayCount = null;
    target.btPayOther = null;
  }
}
