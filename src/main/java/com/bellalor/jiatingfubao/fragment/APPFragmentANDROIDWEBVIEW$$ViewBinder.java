/*
 * Binds APPFragmentANDROIDWEBVIEW's four view fields to views in the layout passed as source, and
 * clears them again in unbind. Each lookup is required, so a layout without one of these ids fails
 * when bind runs; the quoted text names the field in that failure.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class APPFragmentANDROIDWEBVIEW$$ViewBinder<T extends APPFragmentANDROIDWEBVIEW> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'title_back_ly'");
    target.title_back_ly = finder.castView(view, R.id.title_back_ly, "field 'title_back_ly'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = finder.findRequiredView(source, R.id.frag_app_web_wv, "field 'webview'");
    target.webview = finder.castView(view, R.id.frag_app_web_wv, "field 'webview'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views once its view is gone.
   */
  @Override public void unbind(T target) {
    target.title_back_ly = null;
    target.tv_name = null;
    target.lay_right = null;
    target.webview = null;
  }
}
