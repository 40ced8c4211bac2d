/*
 * Connects the fragment's eight annotated view fields to views in a layout and wires the record
 * button's touches to the fragment's touch handler. `bind` looks up each required view by its id,
 * casts it to the field's type, and stores it on the target. `unbind` clears the same eight fields
 * so that the views can be released after the fragment's view is gone.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.wy.widget.MyGridView;

public class VideoRecordFragment$$ViewBinder<T extends VideoRecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses ButterKnife's `findRequiredView`, so a layout without one of these ids fails
   * at once with the quoted field description rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_record_btn, "field 'btn_record' and method 'OnTouchListenerImplDTalk'");
    target.btn_record = finder.castView(view, R.id.video_record_btn, "field 'btn_record'");
    // The record button gets no click binding, only this touch listener. Its boolean result is
    // handed straight back to the view, so the handler decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouchListenerImplDTalk(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.video_record_list_lv, "field 'lv_record'");
    target.lv_record = finder.castView(view, R.id.video_record_list_lv, "field 'lv_record'");
    view = finder.findRequiredView(source, R.id.video_record_upload_btn, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.video_record_upload_btn, "field 'btn_upload'");
    view = finder.findRequiredView(source, R.id.video_record_delete_btn, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.video_record_delete_btn, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.video_record_tv, "field 'video_record_tv'");
    target.video_record_tv = finder.castView(view, R.id.video_record_tv, "field 'video_record_tv'");
    view = finder.findRequiredView(source, R.id.video_record_et, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.video_record_et, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.video_photo_today, "field 'tv_today'");
    target.tv_today = finder.castView(view, R.id.video_photo_today, "field 'tv_today'");
    view = finder.findRequiredView(source, R.id.video_select_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.video_select_date, "field 'tv_date'");
  }

  /**
   * Nulls exactly the fields that `bind` set. The touch listener stays on the view and is not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.btn_record = null;
    target.lv_record = null;
    target.btn_upload = null;
    target.btn_delete = null;
    target.video_record_tv = null;
    target.et_content = null;
    target.tv_today = null;
    target.tv_date = null;
  }
}
