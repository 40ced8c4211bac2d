/*
 * Binds ZhiFragment's lv_zhi field to the zhi_list_lv view of the source layout and nulls it in
 * unbind; if that id is missing, bind fails.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class ZhiFragment$$ViewBinder<T extends ZhiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.zhi_list_lv, "field 'lv_zhi'");
    target.lv_zhi = (ZrcListView) finder.castView(view, R.id.zhi_list_lv, "field 'lv_zhi'");
  }

  @Override public void unbind(T target) {
    target.lv_zhi = null;
  }
}
