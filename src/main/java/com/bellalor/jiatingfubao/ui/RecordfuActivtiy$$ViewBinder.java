/*
 * Binds the views of RecordfuActivtiy for ButterKnife. bind resolves each required id from source,
 * casts it to the field's type and stores it in the target, including the WebView. It also sends
 * the back area's clicks to target.back() through a debouncing listener. unbind clears the six
 * view fields afterwards, while the back listener stays attached.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class RecordfuActivtiy$$ViewBinder<T extends RecordfuActivtiy> implements ButterKnife.ViewBinder<T> {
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
    // The WebView must exist in the layout under activtiy_fu_wv. Like every lookup here it is
    // required, so binding fails without it.
    view = finder.findRequiredView(source, R.id.activtiy_fu_wv, "field 'webview'");
    target.webview = finder.castView(view, R.id.activtiy_fu_wv, "field 'webview'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Keep this list matching the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.webview = null;
  }
}
