/*
 * Wires a DietFragment's diet list: bind looks up the required view with id diet_list_lv, casts it
 * to ZrcListView and stores it in lv_diet, and unbind sets that field back to null.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class DietFragment$$ViewBinder<T extends DietFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.diet_list_lv, "field 'lv_diet'");
    target.lv_diet = (ZrcListView) finder.castView(view, R.id.diet_list_lv, "field 'lv_diet'");
  }

  @Override public void unbind(T target) {
    target.lv_diet = null;
  }
}
