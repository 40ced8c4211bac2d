/*
 * Binds the one list view of HealthFragment's layout into its lv_health field on bind, found by id
 * and cast to the field's type, and clears it on unbind.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

@SuppressWarnings("unchecked") public class HealthFragment$$ViewBinder<T extends HealthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.diet_list_lv, "field 'lv_health'");
    target.lv_health = finder.castView(view, R.id.diet_list_lv, "field 'lv_health'");
  }

  @Override public void unbind(T target) {
    target.lv_health = null;
  }
}
