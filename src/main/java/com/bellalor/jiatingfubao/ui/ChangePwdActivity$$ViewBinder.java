/*
 * Connects the five widgets of the password-change screen to the fields of a ChangePwdActivity,
 * and disconnects them again. bind finds each view by resource id through the Finder, which fails
 * with the given field description if a view is missing, then casts it into the field. unbind sets
 * the same five fields to null so the activity no longer holds the views.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches the layout already set on the source, so this only succeeds once the
   * activity's content view is in place.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldPwd_et, "field 'et_oldPwd'");
    target.et_oldPwd = finder.castView(view, R.id.oldPwd_et, "field 'et_oldPwd'");
    view = finder.findRequiredView(source, R.id.newPwd_et, "field 'et_newPwd'");
    target.et_newPwd = finder.castView(view, R.id.newPwd_et, "field 'et_newPwd'");
    view = finder.findRequiredView(source, R.id.confirmPwd_et, "field 'et_confirmPwd'");
    target.et_confirmPwd = finder.castView(view, R.id.confirmPwd_et, "field 'et_confirmPwd'");
    view = finder.findRequiredView(source, R.id.changePwd_commit_btn, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.changePwd_commit_btn, "field 'btn_commit'");
    view = finder.findRequiredView(source, R.id.changePwd_cancel_btn, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.changePwd_cancel_btn, "field 'btn_cancel'");
  }

  /**
   * Nulls exactly the fields bind filled; listeners the activity attached to those views are left
   * untouched.
   */
  @Override public void unbind(T target) {
    target.et_oldPwd = null;
    target.et_newPwd = null;
    target.et_confirmPwd = null;
    target.btn_commit = null;
    target.btn_cancel = null;
  }
}
