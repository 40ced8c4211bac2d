/*
 * Binds TangFragment's lv_tang field to the tang_list_lv view of the source layout and nulls it in
 * unbind; if that id is missing, bind fails.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class TangFragment$$ViewBinder<T extends TangFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tang_list_lv, "field 'lv_tang'");
    target.lv_tang = (ZrcListView) finder.castView(view, R.id.tang_list_lv, "field 'lv_tang'");
  }

  @Override public void unbind(T target) {
    target.lv_tang = null;
  }
}
