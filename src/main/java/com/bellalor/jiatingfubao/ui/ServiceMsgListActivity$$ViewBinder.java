/*
 * Connects each view field of ServiceMsgListActivity to its widget in the activity's layout and
 * later releases them. bind looks up every id through the Finder, casts the widget to the field's
 * declared type and assigns it to the target; unbind nulls the same nine fields so the activity no
 * longer holds its views.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceMsgListActivity$$ViewBinder<T extends ServiceMsgListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with the quoted field name if the id is
   * absent from the layout, and castView fails the same way if the widget's class differs from the
   * field's type, so a layout change to any of these ids must keep the matching widget class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = (View) finder.findRequiredView(source, R.id.title_back_ly, "field 'titleBackLy'");
    target.titleBackLy = (LinearLayout) finder.castView(view, R.id.title_back_ly, "field 'titleBackLy'");
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, R.id.title_name, "field 'titleName'");
    view = (View) finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = (ImageView) finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view = (View) finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = (TextView) finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (LinearLayout) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = (View) finder.findRequiredView(source, R.id.ordermsg_list_lv, "field 'ordermsgListLv'");
    // The layout must hold a ZrcListView under this id, since the activity calls its refresh,
    // adapter and header/footer methods.
    target.ordermsgListLv = (ZrcListView) finder.castView(view, R.id.ordermsg_list_lv, "field 'ordermsgListLv'");
    view = (View) finder.findRequiredView(source, R.id.tv_msg_money, "field 'tvMsgMoney'");
    target.tvMsgMoney = (TextView) finder.castView(view, R.id.tv_msg_money, "field 'tvMsgMoney'");
    view = (View) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned; a field added to bind should also be nulled
   * here.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.ordermsgListLv = null;
    target.tvMsgMoney = null;
    target.linearLayout = null;
  }
}
