/*
 * Connects a SendBlessFragment's view fields to views in its inflated layout and later clears
 * them. bind looks up each required view by resource id through the ButterKnife Finder, casts it
 * to the field's declared type and stores it on the target. The microphone button also gets a
 * touch listener that forwards every event to the fragment. unbind resets the same nineteen fields
 * to null.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.R;
import com.wy.widget.MyGridView;

/**
 * The bound T extends SendBlessFragment, so a subclass can also be bound. The binder sits in the
 * same package, which lets it assign the fragment's package-private fields directly.
 */
public class SendBlessFragment$$ViewBinder<T extends SendBlessFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view to search. findRequiredView fails with an error that quotes the
   * description string when the id is absent, and castView fails the same way when the view is not
   * of the field's type. Each field is therefore either set or bind stops.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.frag_send_btn, "field 'send_btn'");
    target.send_btn = finder.castView(view, R.id.frag_send_btn, "field 'send_btn'");
    view = finder.findRequiredView(source, R.id.frag_send_et, "field 'et_send'");
    target.et_send = finder.castView(view, R.id.frag_send_et, "field 'et_send'");
    view = finder.findRequiredView(source, R.id.frag_send_lay1, "field 'lay1'");
    target.lay1 = finder.castView(view, R.id.frag_send_lay1, "field 'lay1'");
    view = finder.findRequiredView(source, R.id.frag_send_lay2, "field 'lay2'");
    target.lay2 = finder.castView(view, R.id.frag_send_lay2, "field 'lay2'");
    view = finder.findRequiredView(source, R.id.frag_send_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.frag_send_back, "field 'btn_back'");
    // The description names both the field and the handler method because this one view supplies
    // the btn_mic field and the touch callback.
    view = finder.findRequiredView(source, R.id.frag_send_mic3, "field 'btn_mic' and method 'OnTouchListenerImplDTalk'");
    target.btn_mic = finder.castView(view, R.id.frag_send_mic3, "field 'btn_mic'");
    // The listener returns whatever the fragment method returns. OnTouchListenerImplDTalk always
    // returns true, so every touch on the microphone button is consumed here.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouchListenerImplDTalk(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.frag_send_picture, "field 'btn_pict'");
    target.btn_pict = finder.castView(view, R.id.frag_send_picture, "field 'btn_pict'");
    view = finder.findRequiredView(source, R.id.frag_send_play3, "field 'btn_play'");
    target.btn_play = finder.castView(view, R.id.frag_send_play3, "field 'btn_play'");
    view = finder.findRequiredView(source, R.id.frag_send_ly_icon, "field 'gvLyIcon'");
    target.gvLyIcon = finder.castView(view, R.id.frag_send_ly_icon, "field 'gvLyIcon'");
    view = finder.findRequiredView(source, R.id.frag_send_speak_icon, "field 'gvSpeakIcon'");
    target.gvSpeakIcon = finder.castView(view, R.id.frag_send_speak_icon, "field 'gvSpeakIcon'");
    view = finder.findRequiredView(source, R.id.frag_send_photo, "field 'btn_photo'");
    target.btn_photo = finder.castView(view, R.id.frag_send_photo, "field 'btn_photo'");
    view = finder.findRequiredView(source, R.id.frag_send_sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.frag_send_sc, "field 'sc'");
    view = finder.findRequiredView(source, R.id.frag_send_info_img, "field 'mg_photo'");
    target.mg_photo = finder.castView(view, R.id.frag_send_info_img, "field 'mg_photo'");
  }

  /**
   * Nulls the same fields that bind set, dropping the fragment's references to the views; the
   * order matches bind.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.lay_back = null;
    target.send_btn = null;
    target.et_send = null;
    target.lay1 = null;
    target.lay2 = null;
    target.btn_back = null;
    target.btn_mic = null;
    target.btn_pict = null;
    target.btn_play = null;
    target.gvLyIcon = null;
    target.gvSpeakIcon = null;
    target.btn_photo = null;
    target.sc = null;
    target.mg_photo = null;
  }
}
