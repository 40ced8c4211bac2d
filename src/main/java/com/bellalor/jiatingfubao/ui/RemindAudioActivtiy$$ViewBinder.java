/*
 * Connects RemindAudioActivtiy's annotated fields and handlers to its inflated views. bind looks
 * up each id in source through the ButterKnife Finder, casts the view into the matching field, and
 * attaches listeners that forward to test(), getTest() and OnTouchListenerImplDTalk. unbind clears
 * the fields again. Every lookup is required, so a layout that lacks any of these ids makes bind
 * fail with the quoted description rather than leave a field null.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class RemindAudioActivtiy$$ViewBinder<T extends RemindAudioActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime'");
    target.etTime = finder.castView(view, R.id.et_time, "field 'etTime'");
    view = finder.findRequiredView(source, R.id.bt_test, "field 'btTest' and method 'test'");
    target.btTest = finder.castView(view, R.id.bt_test, "field 'btTest'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap in the same frame runs test() and its alarm command once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.test();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'lay_back'");
    target.lay_back = finder.castView(view, R.id.title_back_ly, "field 'lay_back'");
    view = finder.findRequiredView(source, R.id.atc_remind_audio_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.atc_remind_audio_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.atc_remind_audio_record, "field 'btn_reocrd' and method 'OnTouchListenerImplDTalk'");
    target.btn_reocrd = finder.castView(view, R.id.atc_remind_audio_record, "field 'btn_reocrd'");
    // The activity's result is passed straight back, and OnTouchListenerImplDTalk returns true for
    // every event. This view therefore consumes the whole press, and the matching release reaches
    // the handler.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouchListenerImplDTalk(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.atc_remind_audio_play, "field 'btn_play'");
    target.btn_play = finder.castView(view, R.id.atc_remind_audio_play, "field 'btn_play'");
    view = finder.findRequiredView(source, R.id.atc_remind_audio_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.atc_remind_audio_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.act_gv_ly_icon, "field 'gvLyIcon'");
    target.gvLyIcon = finder.castView(view, R.id.act_gv_ly_icon, "field 'gvLyIcon'");
    view = finder.findRequiredView(source, R.id.act_gv_speak_icon, "field 'gvSpeakIcon'");
    target.gvSpeakIcon = finder.castView(view, R.id.act_gv_speak_icon, "field 'gvSpeakIcon'");
    // bt_test_get is looked up only to attach getTest(). The activity has no field for it, so
    // unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.bt_test_get, "method 'getTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getTest();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay attached to the views and still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.etTime = null;
    target.btTest = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.lay_back = null;
    target.tv_date = null;
    target.btn_reocrd = null;
    target.btn_play = null;
    target.btn_save = null;
    target.gvLyIcon = null;
    target.gvSpeakIcon = null;
  }
}
