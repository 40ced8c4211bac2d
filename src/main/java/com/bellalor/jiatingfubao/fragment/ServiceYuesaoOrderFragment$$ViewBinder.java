/*
 * Connects ServiceYuesaoOrderFragment's list field to the view with id lv_service_order. bind
 * looks the view up in source and casts it, and unbind clears the reference again.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceYuesaoOrderFragment$$ViewBinder<T extends ServiceYuesaoOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails and names this field in its message.
    view = finder.findRequiredView(source, R.id.lv_service_order, "field 'lvServiceOrder'");
    target.lvServiceOrder = finder.castView(view, R.id.lv_service_order, "field 'lvServiceOrder'");
  }

  @Override public void unbind(T target) {
    target.lvServiceOrder = null;
  }
}
