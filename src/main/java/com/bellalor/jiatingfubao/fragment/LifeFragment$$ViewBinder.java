/*
 * Binds LifeFragment's single list field from the required view diet_list_lv and clears it again
 * in unbind.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class LifeFragment$$ViewBinder<T extends LifeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.diet_list_lv, "field 'lv_life'");
    target.lv_life = finder.castView(view, R.id.diet_list_lv, "field 'lv_life'");
  }

  @Override public void unbind(T target) {
    target.lv_life = null;
  }
}
