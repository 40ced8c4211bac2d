/*
 * Connects ServiceDoctorFragment to its layout. bind finds the required view with id lv_service
 * and assigns it to lvService, failing if it is missing, and unbind clears the field.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ServiceDoctorFragment$$ViewBinder<T extends ServiceDoctorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = finder.castView(view, R.id.lv_service, "field 'lvService'");
  }

  @Override public void unbind(T target) {
    target.lvService = null;
  }
}
