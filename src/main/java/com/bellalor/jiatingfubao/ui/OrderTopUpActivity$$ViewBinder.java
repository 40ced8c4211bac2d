/*
 * Binds the thirteen views of OrderTopUpActivity and releases them: the title bar, the order
 * labels, the amount field, the payment radio buttons with their group, and the submit button.
 * bind looks up each id with findRequiredView, which throws if the layout lacks it, and castView
 * casts the view to the field's declared type. unbind nulls the same fields.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class OrderTopUpActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.OrderTopUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The six title-bar views are required too, so the layout must include the title bar ids or
    // binding fails.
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
    view = finder.findRequiredView(source, R.id.tv_topUp_subject, "field 'tvTopUpSubject'");
    target.tvTopUpSubject = finder.castView(view, R.id.tv_topUp_subject, "field 'tvTopUpSubject'");
    view = finder.findRequiredView(source, R.id.tv_topUp_body, "field 'tvTopUpBody'");
    target.tvTopUpBody = finder.castView(view, R.id.tv_topUp_body, "field 'tvTopUpBody'");
    // etTopUpCount is the amount field that OrderTopUpActivity filters as it is typed and converts
    // to cents on submit.
    view = finder.findRequiredView(source, R.id.et_topUp_count, "field 'etTopUpCount'");
    target.etTopUpCount = finder.castView(view, R.id.et_topUp_count, "field 'etTopUpCount'");
    // Both radio buttons are bound as well as rg_pay_type, since the activity reads isChecked on
    // each button rather than asking the group.
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay'");
    target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
    view = finder.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat'");
    target.rbWechat = finder.castView(view, R.id.rb_wechat, "field 'rbWechat'");
    view = finder.findRequiredView(source, R.id.rg_pay_type, "field 'rgPayType'");
    target.rgPayType = finder.castView(view, R.id.rg_pay_type, "field 'rgPayType'");
    // The submit button's clicks drive the payment flow in OrderTopUpActivity.onClick.
    view = finder.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit'");
    target.btPaySubmit = finder.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'");
  }

  /**
   * Clearing the fields lets the unbound activity drop its view references; any use of them after
   * this finds null.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.tvTopUpSubject = null;
    target.tvTopUpBody = null;
    target.etTopUpCount = null;
    target.rbAlipay = null;
    target.rbWechat = null;
    target.rgPayType = null;
    target.btPaySubmit = null;
  }
}
