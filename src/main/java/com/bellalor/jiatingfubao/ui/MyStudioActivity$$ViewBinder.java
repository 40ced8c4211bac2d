/*
 * Binds the five tab layouts of MyStudioActivity from the inflated view tree and releases them
 * again. bind finds each id with findRequiredView, which throws when the id is absent, and then
 * casts the view into its field. unbind nulls the same five fields. Note that rb_no takes
 * first_notnormal and rb_yes takes first_normal.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class MyStudioActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.MyStudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.first_notnormal, "field 'rb_no'");
    target.rb_no = finder.castView(view, R.id.first_notnormal, "field 'rb_no'");
    view = finder.findRequiredView(source, R.id.first_normal, "field 'rb_yes'");
    target.rb_yes = finder.castView(view, R.id.first_normal, "field 'rb_yes'");
    view = finder.findRequiredView(source, R.id.first_btn3, "field 'rb_my'");
    target.rb_my = finder.castView(view, R.id.first_btn3, "field 'rb_my'");
    view = finder.findRequiredView(source, R.id.first_btn5, "field 'rb_app'");
    target.rb_app = finder.castView(view, R.id.first_btn5, "field 'rb_app'");
    view = finder.findRequiredView(source, R.id.first_btn4, "field 'rb_frist'");
    target.rb_frist = finder.castView(view, R.id.first_btn4, "field 'rb_frist'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.rb_no = null;
    target.rb_yes = null;
    target.rb_my = null;
    target.rb_app = null;
    target.rb_frist = null;
  }
}
