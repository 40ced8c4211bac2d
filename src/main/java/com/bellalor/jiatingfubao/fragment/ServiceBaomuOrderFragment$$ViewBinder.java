/*
 * Connects the order fragment's list field to the view with id lv_service_order, failing with the
 * field name if it is absent, and clears the field on unbind.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceBaomuOrderFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.ServiceBaomuOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_service_order, "field 'lvServiceOrder'");
    target.lvServiceOrder = finder.castView(view, R.id.lv_service_order, "field 'lvServiceOrder'");
  }

  @Override public void unbind(T target) {
    target.lvServiceOrder = null;
  }
}
