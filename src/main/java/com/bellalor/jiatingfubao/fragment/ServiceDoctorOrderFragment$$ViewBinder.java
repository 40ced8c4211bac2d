package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceDoctorOrderFragment$$ViewBinder<T extends ServiceDoctorOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if the layout has no lv_service_order, and the cast fails if that view is not a
    // ZrcListView.
    view = (View) finder.findRequiredView(source, R.id.lv_service_order, "field 'lvServiceOrder'");
    target.lvServiceOrder = (ZrcListView) finder.castView(view, R.id.lv_service_order, "field 'lvServiceOrder'");
  }

  @Override public void unbind(T target) {
    // After unbind the field is null.
    target.lvServiceOrder = null;
  }
}
