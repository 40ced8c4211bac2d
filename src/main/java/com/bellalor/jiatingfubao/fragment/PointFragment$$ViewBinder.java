/*
 * Connects PointFragment's six view fields to its layout through ButterKnife and routes clicks on
 * the title back area to the fragment's back method. Each lookup uses findRequiredView, which
 * fails with the quoted description if the id is missing, and then casts the view to the field's
 * type.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class PointFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.PointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point_list_lv, "field 'lv_point'");
    target.lv_point = finder.castView(view, R.id.point_list_lv, "field 'lv_point'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one is handled, so a fast double tap calls back only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Nulls the six fields only; the click listener remains on the back area view.
   */
  @Override
  public void unbind(T target) {
    target.lv_point = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
  }
}
