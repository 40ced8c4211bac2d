/*
 * Wires AudioRecordFragment's annotated fields to the views in a given source for ButterKnife, and
 * clears them again. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. It also routes touch events on the record button to the fragment's
 * handler. unbind nulls every field that bind set, so the fragment keeps no views after its view
 * is destroyed.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.R;
import com.wy.widget.MyGridView;

public class AudioRecordFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.AudioRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the touch method, so a failed lookup reports
    // which binding needed this view.
    view = finder.findRequiredView(source, R.id.audio_record_btn, "field 'btn_record' and method 'OnSpeakClickListener'");
    target.btn_record = finder.castView(view, R.id.audio_record_btn, "field 'btn_record'");
    // The record button's view is the only one that gets a listener. Every touch goes to
    // OnSpeakClickListener, and the listener returns that method's boolean to decide whether the
    // event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnSpeakClickListener(p0, p1);
      }
    });
    // Each remaining view follows the same two steps: a required lookup by id, then a cast to the
    // declared field type.
    view = finder.findRequiredView(source, R.id.audio_record_list_lv, "field 'lv_record'");
    target.lv_record = finder.castView(view, R.id.audio_record_list_lv, "field 'lv_record'");
    view = finder.findRequiredView(source, R.id.audio_gv_speak_icon, "field 'gvSpeakIcon'");
    target.gvSpeakIcon = finder.castView(view, R.id.audio_gv_speak_icon, "field 'gvSpeakIcon'");
    view = finder.findRequiredView(source, R.id.audio_gv_ly_icon, "field 'gvLyIcon'");
    target.gvLyIcon = finder.castView(view, R.id.audio_gv_ly_icon, "field 'gvLyIcon'");
    view = finder.findRequiredView(source, R.id.audio_record_upload_btn, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.audio_record_upload_btn, "field 'btn_upload'");
    view = finder.findRequiredView(source, R.id.audio_record_et, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.audio_record_et, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.audio_photo_today, "field 'tv_today'");
    target.tv_today = finder.castView(view, R.id.audio_photo_today, "field 'tv_today'");
    view = finder.findRequiredView(source, R.id.audio_select_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.audio_select_date, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same eight fields that bind assigned, so the target drops its references to views
    // from the old layout.
    target.btn_record = null;
    target.lv_record = null;
    target.gvSpeakIcon = null;
    target.gvLyIcon = null;
    target.btn_upload = null;
    target.et_content = null;
    target.tv_today = null;
    target.tv_date = null;
  }
}
