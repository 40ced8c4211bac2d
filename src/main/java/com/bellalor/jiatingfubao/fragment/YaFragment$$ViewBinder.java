/*
 * Binds YaFragment's lv_ya field to the ya_list_lv view of the source layout and nulls it in
 * unbind; if that id is missing, bind fails.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class YaFragment$$ViewBinder<T extends YaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ya_list_lv, "field 'lv_ya'");
    target.lv_ya = (ZrcListView) finder.castView(view, R.id.ya_list_lv, "field 'lv_ya'");
  }

  @Override public void unbind(T target) {
    target.lv_ya = null;
  }
}
