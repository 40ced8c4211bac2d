/*
 * Binds the health record screen's views to the activity's fields and wires its back tap. bind
 * looks up eight required views by id in source, casts each to its field's type and stores it on
 * target. It then attaches a click listener to the back container that calls target.back(). unbind
 * sets the same eight fields back to null, but the back listener stays on its view. bind has to
 * run before the activity touches those fields, since they are null until then.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class HealthRecordActivtiy$$ViewBinder<T extends HealthRecordActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and it puts the quoted field name
    // into the error message so the broken binding can be traced.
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
    view = finder.findRequiredView(source, R.id.health_record_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.health_record_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.health_record_yaopin, "field 'tv_yao'");
    target.tv_yao = finder.castView(view, R.id.health_record_yaopin, "field 'tv_yao'");
    view = finder.findRequiredView(source, R.id.health_record_bing, "field 'tv_bing'");
    target.tv_bing = finder.castView(view, R.id.health_record_bing, "field 'tv_bing'");
    // The back container is only looked up so its click can be handled; it is not stored on
    // target.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.tv_info = null;
    target.tv_yao = null;
    target.tv_bing = null;
  }
}
