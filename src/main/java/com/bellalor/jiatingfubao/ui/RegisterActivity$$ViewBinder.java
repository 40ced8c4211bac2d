/*
 * Wires the views of the register screen into a RegisterActivity through ButterKnife. bind looks
 * up each view by id in the given source, casts it to the type of the matching field and assigns
 * it, covering the form inputs and the title bar views. unbind later clears the same fields. bind
 * must run before the activity touches any of these fields, and after unbind they all read null
 * again.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class RegisterActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one view id in source and then casts it to the field's declared
   * type. The quoted text names the field in the error ButterKnife raises when the view is missing
   * or of the wrong type, so a layout without one of these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.register_et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.register_et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.register_et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.register_et_id, "field 'et_id'");
    target.et_id = finder.castView(view, R.id.register_et_id, "field 'et_id'");
    view = finder.findRequiredView(source, R.id.register_et_ph, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.register_et_ph, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.register_et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.register_et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.register_et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.register_et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.register_et_hospital, "field 'et_his'");
    target.et_his = finder.castView(view, R.id.register_et_hospital, "field 'et_his'");
    view = finder.findRequiredView(source, R.id.register_et_dep, "field 'et_dep'");
    target.et_dep = finder.castView(view, R.id.register_et_dep, "field 'et_dep'");
    view = finder.findRequiredView(source, R.id.register_tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.register_tv_birthday, "field 'tv_birthday'");
    // These five ids belong to the shared title bar, so the layout must contain it for binding to
    // succeed.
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
  }

  /**
   * Nulls every field that bind assigned, so the activity holds no reference to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.et_username = null;
    target.et_nickname = null;
    target.et_id = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_name = null;
    target.et_his = null;
    target.et_dep = null;
    target.tv_birthday = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
  }
}
