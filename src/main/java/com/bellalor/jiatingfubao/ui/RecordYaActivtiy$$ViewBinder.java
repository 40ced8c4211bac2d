/*
 * Wires the blood-pressure record screen's views into RecordYaActivtiy for ButterKnife. bind looks
 * up each view by id in source, casts it to the type of the matching target field and stores it.
 * It then attaches a debouncing click listener that sends presses on the back area to
 * target.back(). unbind clears the same twenty field references so the activity no longer holds
 * the views, while the click listener set in bind stays on its view. bind must run after the
 * layout is inflated, because every lookup is required.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

/**
 * The type parameter T lets one binder serve RecordYaActivtiy and any subclass, since all fields
 * are assigned through target.
 */
public class RecordYaActivtiy$$ViewBinder<T extends RecordYaActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. findRequiredView fails with the quoted
   * description, for example "field 'tv_right'", when the layout lacks that id, so a missing view
   * shows up at bind time rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    // castView converts to whatever type tv_right is declared as in the activity, so a layout view
    // of a different type fails here.
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    // These three last-reading labels are filled later from the server's previous record.
    view = finder.findRequiredView(source, R.id.pressure_time, "field 'last_time'");
    target.last_time = finder.castView(view, R.id.pressure_time, "field 'last_time'");
    view = finder.findRequiredView(source, R.id.pressure_contraction, "field 'last_con'");
    target.last_con = finder.castView(view, R.id.pressure_contraction, "field 'last_con'");
    view = finder.findRequiredView(source, R.id.record_ya_dias, "field 'last_dias'");
    target.last_dias = finder.castView(view, R.id.record_ya_dias, "field 'last_dias'");
    view = finder.findRequiredView(source, R.id.record_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.record_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.record_hour, "field 'tv_hour'");
    target.tv_hour = finder.castView(view, R.id.record_hour, "field 'tv_hour'");
    view = finder.findRequiredView(source, R.id.record_min, "field 'tv_min'");
    target.tv_min = finder.castView(view, R.id.record_min, "field 'tv_min'");
    view = finder.findRequiredView(source, R.id.record_ya_shu_tv, "field 'tv_shu'");
    target.tv_shu = finder.castView(view, R.id.record_ya_shu_tv, "field 'tv_shu'");
    view = finder.findRequiredView(source, R.id.record_ya_suo_tv, "field 'tv_suo'");
    target.tv_suo = finder.castView(view, R.id.record_ya_suo_tv, "field 'tv_suo'");
    view = finder.findRequiredView(source, R.id.record_ya_suo_remove, "field 'btn_suo_Reduce'");
    target.btn_suo_Reduce = finder.castView(view, R.id.record_ya_suo_remove, "field 'btn_suo_Reduce'");
    view = finder.findRequiredView(source, R.id.record_ya_suo_add, "field 'btn_suo_add'");
    target.btn_suo_add = finder.castView(view, R.id.record_ya_suo_add, "field 'btn_suo_add'");
    view = finder.findRequiredView(source, R.id.record_ya_shu_remove, "field 'btn_shou_Reduce'");
    target.btn_shou_Reduce = finder.castView(view, R.id.record_ya_shu_remove, "field 'btn_shou_Reduce'");
    view = finder.findRequiredView(source, R.id.record_ya_shu_add, "field 'btn_shou_add'");
    target.btn_shou_add = finder.castView(view, R.id.record_ya_shu_add, "field 'btn_shou_add'");
    view = finder.findRequiredView(source, R.id.record_ya_et, "field 'et_info'");
    target.et_info = finder.castView(view, R.id.record_ya_et, "field 'et_info'");
    view = finder.findRequiredView(source, R.id.record_ya_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.record_ya_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.record_time, "field 'lay_time'");
    target.lay_time = finder.castView(view, R.id.record_time, "field 'lay_time'");
    // The back area is looked up only for its click handler and is stored in no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // rapid double tap calls back() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Nulls exactly the fields assigned in bind. Keep this list in step with bind when adding or
   * removing a bound view.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.last_time = null;
    target.last_con = null;
    target.last_dias = null;
    target.tv_date = null;
    target.tv_hour = null;
    target.tv_min = null;
    target.tv_shu = null;
    target.tv_suo = null;
    target.btn_suo_Reduce = null;
    target.btn_suo_add = null;
    target.btn_shou_Reduce = null;
    target.btn_shou_add = null;
    target.et_info = null;
    target.btn_save = null;
    target.lay_time = null;
  }
}
