/*
 * ButterKnife binder for ReceiveFragment: bind looks up each of seven views by id in source
 * through the Finder and casts it to the widget type of the matching fragment field, and unbind
 * sets the same seven fields back to null, so the fragment must be bound again before those fields
 * are used.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class ReceiveFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.ReceiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // In ButterKnife, findRequiredView throws when the id is absent from source, and castView
    // throws when the view has a different type; in both cases the message names the field text
    // passed here, such as "field 'tv_right'".
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.receive_list_lv, "field 'lv_comment'");
    target.lv_comment = (ListView) finder.castView(view, R.id.receive_list_lv, "field 'lv_comment'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = (ImageView) finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'lay_back'");
    target.lay_back = (LinearLayout) finder.castView(view, R.id.title_back_ly, "field 'lay_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = (ImageView) finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = (LinearLayout) finder.castView(view, R.id.title_right, "field 'lay_right'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the old views be garbage-collected after the fragment's view is
    // destroyed, even though the fragment object itself lives on.
    target.tv_right = null;
    target.lv_comment = null;
    target.tv_name = null;
    target.img_back = null;
    target.lay_back = null;
    target.img_right = null;
    target.lay_right = null;
  }
}
