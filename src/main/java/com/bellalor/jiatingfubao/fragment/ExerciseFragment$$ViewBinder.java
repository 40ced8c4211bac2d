/*
 * Binds ExerciseFragment's lv_blood field to the list with id diet_list_lv, failing at bind time
 * if the layout lacks it. unbind clears that field again.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ExerciseFragment$$ViewBinder<T extends ExerciseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.diet_list_lv, "field 'lv_blood'");
    target.lv_blood = (ZrcListView) finder.castView(view, R.id.diet_list_lv, "field 'lv_blood'");
  }

  @Override
  public void unbind(T target) {
    target.lv_blood = null;
  }
}
