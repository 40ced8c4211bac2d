/*
 * Wires a DrugFragment's list: bind finds the required view with id diet_list_lv, casts it to
 * ZrcListView and assigns it to dietListLv, and unbind sets that field back to null.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class DrugFragment$$ViewBinder<T extends DrugFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.diet_list_lv, "field 'dietListLv'");
    target.dietListLv = (ZrcListView) finder.castView(view, R.id.diet_list_lv, "field 'dietListLv'");
  }

  @Override public void unbind(T target) {
    target.dietListLv = null;
  }
}
