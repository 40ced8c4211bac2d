package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceYuesaoFragment$$ViewBinder<T extends ServiceYuesaoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required. A layout missing either id throws here instead of leaving a null
    // field.
    view = (View) finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = (ZrcListView) finder.castView(view, R.id.lv_service, "field 'lvService'");
    view = (View) finder.findRequiredView(source, R.id.bt_service_over_pay, "field 'btServiceOverPay'");
    target.btServiceOverPay = (Button) finder.castView(view, R.id.bt_service_over_pay, "field 'btServiceOverPay'");
  }

  @Override public void unbind(T target) {
    // Clears both references, so anything that runs after unbind sees null views.
    target.lvService = null;
    target.btServiceOverPay = null;
  }
}
