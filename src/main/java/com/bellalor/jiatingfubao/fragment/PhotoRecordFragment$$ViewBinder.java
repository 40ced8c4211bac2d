/*
 * Wires PhotoRecordFragment's seven view fields to the views of its inflated layout through
 * ButterKnife, and clears them again on unbind. bind looks up each id with findRequiredView, which
 * fails with the quoted description when the id is absent, and then casts the view to the field's
 * type. The record button also gets a touch listener that forwards every event to the fragment.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class PhotoRecordFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.PhotoRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_record_btn, "field 'btn_record' and method 'OnTouchListenerImplDTalk'");
    target.btn_record = finder.castView(view, R.id.img_record_btn, "field 'btn_record'");
    // The fragment's return value is passed straight back, so when it returns true the button
    // keeps receiving the rest of each gesture, including ACTION_UP.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouchListenerImplDTalk(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.img_record_list_lv, "field 'lv_record'");
    target.lv_record = finder.castView(view, R.id.img_record_list_lv, "field 'lv_record'");
    view = finder.findRequiredView(source, R.id.img_record_upload_btn, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.img_record_upload_btn, "field 'btn_upload'");
    view = finder.findRequiredView(source, R.id.img_record_delete_btn, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.img_record_delete_btn, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.phooto_record_et, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.phooto_record_et, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.record_photo_today, "field 'tv_today'");
    target.tv_today = finder.castView(view, R.id.record_photo_today, "field 'tv_today'");
    view = finder.findRequiredView(source, R.id.photo_select_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.photo_select_date, "field 'tv_date'");
  }

  /**
   * Only the field references are nulled; the touch listener stays set on the record button view.
   */
  @Override
  public void unbind(T target) {
    target.btn_record = null;
    target.lv_record = null;
    target.btn_upload = null;
    target.btn_delete = null;
    target.et_content = null;
    target.tv_today = null;
    target.tv_date = null;
  }
}
