/*
 * Binds and clears the nine widget fields of AskDentistActivity. bind looks up each view by its id
 * in the source and casts it to the field's type; unbind sets every field back to null.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class AskDentistActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.AskDentistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing, so every id here must
   * exist in the bound view hierarchy; castView likewise fails when a view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'titleBackLy'");
    target.titleBackLy = finder.castView(view, R.id.title_back_ly, "field 'titleBackLy'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.lv_question, "field 'lvQuestion'");
    target.lvQuestion = finder.castView(view, R.id.lv_question, "field 'lvQuestion'");
    view = finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'");
    target.etQuestion = finder.castView(view, R.id.et_question, "field 'etQuestion'");
    view = finder.findRequiredView(source, R.id.bt_ask, "field 'btAsk'");
    target.btAsk = finder.castView(view, R.id.bt_ask, "field 'btAsk'");
  }

  /**
   * Clears the same nine fields that bind sets, so any new field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.lvQuestion = null;
    target.etQuestion = null;
    target.btAsk = null;
  }
}
