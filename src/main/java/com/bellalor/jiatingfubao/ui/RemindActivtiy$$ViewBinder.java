/*
 * Wires the fifteen view fields of RemindActivtiy to views in its layout and clears them again.
 * bind looks up each view by resource id in the given source and assigns it, cast to the field's
 * type, to the matching field of the target. unbind sets those same fields back to null.
 * ButterKnife.bind(this) in the activity's setContentView drives this binder, so the ids and
 * fields here must match the @Bind annotations there.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class RemindActivtiy$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.RemindActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: when the source lacks an id, findRequiredView fails with an error
   * naming the quoted field rather than leaving that field null. The quoted text only feeds such
   * error messages, and castView uses it the same way when the view has the wrong type.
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
    // Lists and audio buttons come in pairs per slot, named zao, shang, xia and wan. Each id must
    // feed the field of its own slot, since the activity turns the clicked button's id into the
    // slot number it sends on.
    view = finder.findRequiredView(source, R.id.act_remind_zao_lv, "field 'lv_zao_remind'");
    target.lv_zao_remind = finder.castView(view, R.id.act_remind_zao_lv, "field 'lv_zao_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_shang_lv, "field 'lv_shang_remind'");
    target.lv_shang_remind = finder.castView(view, R.id.act_remind_shang_lv, "field 'lv_shang_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_xia_lv, "field 'lv_xia_remind'");
    target.lv_xia_remind = finder.castView(view, R.id.act_remind_xia_lv, "field 'lv_xia_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_wan_lv, "field 'lv_wan_remind'");
    target.lv_wan_remind = finder.castView(view, R.id.act_remind_wan_lv, "field 'lv_wan_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_wan_audio, "field 'btn_wan_remind'");
    target.btn_wan_remind = finder.castView(view, R.id.act_remind_wan_audio, "field 'btn_wan_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_zao_audio, "field 'btn_zao_remind'");
    target.btn_zao_remind = finder.castView(view, R.id.act_remind_zao_audio, "field 'btn_zao_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_shang_audio, "field 'btn_shang_remind'");
    target.btn_shang_remind = finder.castView(view, R.id.act_remind_shang_audio, "field 'btn_shang_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_xia_audio, "field 'btn_xia_remind'");
    target.btn_xia_remind = finder.castView(view, R.id.act_remind_xia_audio, "field 'btn_xia_remind'");
    view = finder.findRequiredView(source, R.id.act_remind_modify, "field 'btn_modify'");
    target.btn_modify = finder.castView(view, R.id.act_remind_modify, "field 'btn_modify'");
  }

  /**
   * Drops each reference that bind set, so the target stops holding its views; the target must not
   * touch these fields after this call.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.lay_back = null;
    target.lv_zao_remind = null;
    target.lv_shang_remind = null;
    target.lv_xia_remind = null;
    target.lv_wan_remind = null;
    target.btn_wan_remind = null;
    target.btn_zao_remind = null;
    target.btn_shang_remind = null;
    target.btn_xia_remind = null;
    target.btn_modify = null;
  }
}
