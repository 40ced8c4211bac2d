/*
 * Connects each annotated view field of the order-detail activity to the view with the matching
 * resource id, and clears those fields again afterwards. bind runs twelve lookup-then-cast pairs,
 * each passing a description string that names the field if the id is absent or the view has the
 * wrong type. unbind sets the same twelve fields back to null so the activity stops holding the
 * views.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceDoctorOrderItemActivity$$ViewBinder<T extends ServiceDoctorOrderItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the description instead of returning null, so every field is
   * non-null once bind returns normally.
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
    view = finder.findRequiredView(source, R.id.tv_nanny, "field 'tvNanny'");
    target.tvNanny = finder.castView(view, R.id.tv_nanny, "field 'tvNanny'");
    view = finder.findRequiredView(source, R.id.tv_fprice, "field 'tvFprice'");
    target.tvFprice = finder.castView(view, R.id.tv_fprice, "field 'tvFprice'");
    view = finder.findRequiredView(source, R.id.iv_score, "field 'ivScore'");
    target.ivScore = finder.castView(view, R.id.iv_score, "field 'ivScore'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // castView narrows the found view to the field's declared type, here the pull-to-refresh list.
    // A layout that puts a different widget under this id therefore fails during binding rather
    // than at first use.
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.bt_order_submit, "field 'btOrderSubmit'");
    target.btOrderSubmit = finder.castView(view, R.id.bt_order_submit, "field 'btOrderSubmit'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here would stay
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.tvNanny = null;
    target.tvFprice = null;
    target.ivScore = null;
    target.tvPrice = null;
    target.lvOrder = null;
    target.btOrderSubmit = null;
  }
}
