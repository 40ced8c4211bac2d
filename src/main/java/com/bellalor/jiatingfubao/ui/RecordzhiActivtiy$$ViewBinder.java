/*
 * Connects each view field of RecordzhiActivtiy to its view and its title back area to the
 * screen's back method. bind looks up every view by resource id in source and stores it on target.
 * unbind sets the same fields back to null. The activity calls bind before initView, because
 * initView reads these fields right away. Each quoted description only names the field or method
 * in the error message when a lookup or cast fails.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

/**
 * The type bound T lets bind assign the activity's package-private view fields directly, with no
 * reflection and no cast of target.
 */
public class RecordzhiActivtiy$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.RecordzhiActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup must succeed, so one missing id in the layout stops the whole bind with an error
   * before any later field is set. Fields assigned earlier in that call keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same two steps: findRequiredView fails if the id is absent, and castView
    // converts the found View to the declared field type. castView fails with the description if
    // the view has a different type, for example if a layout change turned an ImageView into a
    // Button.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    // lay_right is bound even though initView hides it at once, because a required binding needs
    // the id to exist in the layout.
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = finder.findRequiredView(source, R.id.frag_zhi_lastzhi_time, "field 'last_time'");
    target.last_time = finder.castView(view, R.id.frag_zhi_lastzhi_time, "field 'last_time'");
    view = finder.findRequiredView(source, R.id.frag_zhi_lastzhi_vaue1, "field 'last_vaue1'");
    target.last_vaue1 = finder.castView(view, R.id.frag_zhi_lastzhi_vaue1, "field 'last_vaue1'");
    view = finder.findRequiredView(source, R.id.frag_zhi_lastzhi_vaue2, "field 'last_vaue2'");
    target.last_vaue2 = finder.castView(view, R.id.frag_zhi_lastzhi_vaue2, "field 'last_vaue2'");
    view = finder.findRequiredView(source, R.id.frag_zhi_lastzhi_vaue3, "field 'last_vaue3'");
    target.last_vaue3 = finder.castView(view, R.id.frag_zhi_lastzhi_vaue3, "field 'last_vaue3'");
    view = finder.findRequiredView(source, R.id.frag_zhi_lastzhi_vaue4, "field 'last_vaue4'");
    target.last_vaue4 = finder.castView(view, R.id.frag_zhi_lastzhi_vaue4, "field 'last_vaue4'");
    view = finder.findRequiredView(source, R.id.record_zhi_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.record_zhi_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.record_zhi_hour, "field 'tv_hour'");
    target.tv_hour = finder.castView(view, R.id.record_zhi_hour, "field 'tv_hour'");
    view = finder.findRequiredView(source, R.id.record_zhi_min, "field 'tv_min'");
    target.tv_min = finder.castView(view, R.id.record_zhi_min, "field 'tv_min'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue1, "field 'tv_vaue1'");
    target.tv_vaue1 = finder.castView(view, R.id.record_zhi_vaue1, "field 'tv_vaue1'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue1_sub, "field 'btn_vaue1_sub'");
    target.btn_vaue1_sub = finder.castView(view, R.id.record_zhi_vaue1_sub, "field 'btn_vaue1_sub'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue1_add, "field 'btn_vaue1_add'");
    target.btn_vaue1_add = finder.castView(view, R.id.record_zhi_vaue1_add, "field 'btn_vaue1_add'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue2, "field 'tv_vaue2'");
    target.tv_vaue2 = finder.castView(view, R.id.record_zhi_vaue2, "field 'tv_vaue2'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue2_sub, "field 'btn_vaue2_sub'");
    target.btn_vaue2_sub = finder.castView(view, R.id.record_zhi_vaue2_sub, "field 'btn_vaue2_sub'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue2_add, "field 'btn_vaue2_add'");
    target.btn_vaue2_add = finder.castView(view, R.id.record_zhi_vaue2_add, "field 'btn_vaue2_add'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue3, "field 'tv_vaue3'");
    target.tv_vaue3 = finder.castView(view, R.id.record_zhi_vaue3, "field 'tv_vaue3'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue3_sub, "field 'btn_vaue3_sub'");
    target.btn_vaue3_sub = finder.castView(view, R.id.record_zhi_vaue3_sub, "field 'btn_vaue3_sub'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue3_add, "field 'btn_vaue3_add'");
    target.btn_vaue3_add = finder.castView(view, R.id.record_zhi_vaue3_add, "field 'btn_vaue3_add'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue4, "field 'tv_vaue4'");
    target.tv_vaue4 = finder.castView(view, R.id.record_zhi_vaue4, "field 'tv_vaue4'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue4_sub, "field 'btn_vaue4_sub'");
    target.btn_vaue4_sub = finder.castView(view, R.id.record_zhi_vaue4_sub, "field 'btn_vaue4_sub'");
    view = finder.findRequiredView(source, R.id.record_zhi_vaue4_add, "field 'btn_vaue4_add'");
    target.btn_vaue4_add = finder.castView(view, R.id.record_zhi_vaue4_add, "field 'btn_vaue4_add'");
    // et_info holds the free-text note that the save click sends along with the four values.
    view = finder.findRequiredView(source, R.id.record_zhi_et, "field 'et_info'");
    target.et_info = finder.castView(view, R.id.record_zhi_et, "field 'et_info'");
    view = finder.findRequiredView(source, R.id.record_zhi_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.record_zhi_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.record_zhi_time, "field 'lay_time'");
    target.lay_time = finder.castView(view, R.id.record_zhi_time, "field 'lay_time'");
    // title_back_ly gets a click listener only and no field, so unbind has nothing to clear for
    // it, and its listener stays attached after unbind.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, so a fast double tap calls back() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * unbind nulls exactly the 28 fields set in bind, in the same order, so the views are no longer
   * reachable through the target after teardown. It does not remove any click listeners.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.last_time = null;
    target.last_vaue1 = null;
    target.last_vaue2 = null;
    target.last_vaue3 = null;
    target.last_vaue4 = null;
    target.tv_date = null;
    target.tv_hour = null;
    target.tv_min = null;
    target.tv_vaue1 = null;
    target.btn_vaue1_sub = null;
    target.btn_vaue1_add = null;
    target.tv_vaue2 = null;
    target.btn_vaue2_sub = null;
    target.btn_vaue2_add = null;
    target.tv_vaue3 = null;
    target.btn_vaue3_sub = null;
    target.btn_vaue3_add = null;
    target.tv_vaue4 = null;
    target.btn_vaue4_sub = null;
    target.btn_vaue4_add = null;
    target.et_info = null;
    target.btn_save = null;
    target.lay_time = null;
  }
}
