/*
 * Binds the views HuFragment needs and wires its back action. bind looks up each required view by
 * id in the source, casts it into the matching HuFragment field, and sets a debouncing click
 * listener on the title back container that calls target.back(). unbind clears the same six
 * fields.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

import zrc.widget.ZrcListView;

public class HuFragment$$ViewBinder<T extends HuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, and the quoted description names the field or
   * method in that error. So the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.frag_hudong_lv, "field 'lv_hudong'");
    target.lv_hudong = finder.castView(view, R.id.frag_hudong_lv, "field 'lv_hudong'");
    // This view is looked up only to attach the click listener. No field keeps it, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the field references are cleared. The listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.lv_hudong = null;
  }
}
