/*
 * Connects ServiceDentistOrderFragment to its layout. bind finds the required view with id
 * lv_service_order and assigns it to lvServiceOrder, failing if that view is missing, and unbind
 * sets the field back to null.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceDentistOrderFragment$$ViewBinder<T extends ServiceDentistOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_service_order, "field 'lvServiceOrder'");
    target.lvServiceOrder = finder.castView(view, R.id.lv_service_order, "field 'lvServiceOrder'");
  }

  @Override public void unbind(T target) {
    target.lvServiceOrder = null;
  }
}
