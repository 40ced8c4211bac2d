/*
 * Connects the views of the order detail layout to the fields of a TopUpDetailActivity, and clears
 * them again. bind looks up each view by resource id in the given source through the Butter Knife
 * Finder, casts it to the field's type and stores it. unbind sets the same thirteen fields to
 * null. A missing required id makes the lookup fail with a message naming the field.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class TopUpDetailActivity$$ViewBinder<T extends TopUpDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found first and then cast to its declared type; besides the shared title bar,
   * this binds the three order text views, the submit button and the payment radio controls that
   * TopUpDetailActivity reads.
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
    view = finder.findRequiredView(source, R.id.tv_topUp_subject, "field 'tvTopUpSubject'");
    target.tvTopUpSubject = finder.castView(view, R.id.tv_topUp_subject, "field 'tvTopUpSubject'");
    view = finder.findRequiredView(source, R.id.tv_topUp_body, "field 'tvTopUpBody'");
    target.tvTopUpBody = finder.castView(view, R.id.tv_topUp_body, "field 'tvTopUpBody'");
    view = finder.findRequiredView(source, R.id.tv_topUp_count, "field 'tvTopUpCount'");
    target.tvTopUpCount = finder.castView(view, R.id.tv_topUp_count, "field 'tvTopUpCount'");
    view = finder.findRequiredView(source, R.id.bt_pay_submit, "field 'btPaySubmit'");
    target.btPaySubmit = finder.castView(view, R.id.bt_pay_submit, "field 'btPaySubmit'");
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay'");
    target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
    // The id rb_wechat is stored in the field wechatPay, whose name does not follow the id as the
    // others do; the description string uses the field name.
    view = finder.findRequiredView(source, R.id.rb_wechat, "field 'wechatPay'");
    target.wechatPay = finder.castView(view, R.id.rb_wechat, "field 'wechatPay'");
    // The radio group is what the submit handler queries to choose the payment path, so it must be
    // bound before the submit button is used.
    view = finder.findRequiredView(source, R.id.rg_pay_type, "field 'rgPayType'");
    target.rgPayType = finder.castView(view, R.id.rg_pay_type, "field 'rgPayType'");
  }

  /**
   * Clears exactly the thirteen fields set in bind, dropping the activity's references to the
   * views.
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
    target.tvTopUpCount = null;
    target.btPaySubmit = null;
    target.rbAlipay = null;
    target.wechatPay = null;
    target.rgPayType = null;
  }
}
