/*
 * Copies LoginActivity's name and password inputs, login button and register link into its fields
 * by resource id. Each lookup is required, so a missing id or a view of the wrong type fails with
 * the field name in the message.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class LoginActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.login_et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.login_et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.login_btn, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'tv_register'");
    target.tv_register = finder.castView(view, R.id.login_tv_register, "field 'tv_register'");
  }

  /**
   * Drops the references to the four views so they can be released once the activity's layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.et_name = null;
    target.et_pwd = null;
    target.btn_login = null;
    target.tv_register = null;
  }
}
