/*
 * Connects the service fragment's list view and action button to the views with ids lv_service and
 * bt_service_over_pay, and clears both fields on unbind so the fragment stops holding the released
 * views.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceBaomuFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.ServiceBaomuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field description so that a missing id fails with an error naming
    // the field.
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = finder.castView(view, R.id.lv_service, "field 'lvService'");
    view = finder.findRequiredView(source, R.id.bt_service_over_pay, "field 'btServiceOverPay'");
    target.btServiceOverPay = finder.castView(view, R.id.bt_service_over_pay, "field 'btServiceOverPay'");
  }

  @Override public void unbind(T target) {
    target.lvService = null;
    target.btServiceOverPay = null;
  }
}
