/*
 * Connects the view fields of a SendBlessActivity to the views in its inflated layout, and
 * detaches them again. bind looks up each resource id under the given source, casts the view and
 * stores it in the matching field of the target. unbind sets the same nineteen fields back to
 * null, so the activity stops holding references to its views. bind has to run after the layout is
 * in place, because every lookup is required.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

/**
 * The type parameter accepts SendBlessActivity or a subclass, so the binder can write that class's
 * package-private view fields directly.
 */
public class SendBlessActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.SendBlessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines works in two steps. findRequiredView fails with the quoted field
   * description if the id is absent from the source. castView then returns the view typed as the
   * field it is assigned to. A layout whose view has a different class therefore fails during bind
   * rather than at a later use of the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    // The ids from here on belong to the compose area. The title-bar ids above are shared naming
    // for the header views.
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
    view = finder.findRequiredView(source, R.id.frag_send_mic3, "field 'btn_mic'");
    target.btn_mic = finder.castView(view, R.id.frag_send_mic3, "field 'btn_mic'");
    view = finder.findRequiredView(source, R.id.frag_send_picture, "field 'btn_pict'");
    target.btn_pict = finder.castView(view, R.id.frag_send_picture, "field 'btn_pict'");
    view = finder.findRequiredView(source, R.id.frag_send_play3, "field 'btn_play'");
    target.btn_play = finder.castView(view, R.id.frag_send_play3, "field 'btn_play'");
    // These two fields are declared as GifView, so the layout must use that widget class for both
    // ids or the cast fails.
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
   * Nulls exactly the fields set in bind. Any activity code that touches a view after this call
   * sees null.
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
