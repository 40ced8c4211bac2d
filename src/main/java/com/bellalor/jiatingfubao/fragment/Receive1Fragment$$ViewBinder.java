/*
 * Wires the annotated view fields of Receive1Fragment to views found in the source by resource id,
 * and clears them again on unbind. Each view is looked up as required and cast to the field's
 * widget type, with the field name passed along for error messages.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class Receive1Fragment$$ViewBinder<T extends Receive1Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of the five ids fails here instead of
   * leaving a null field for the fragment to trip over later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_receive1_send, "field 'img_send'");
    target.img_send = (Button) finder.castView(view, R.id.frag_receive1_send, "field 'img_send'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'lay_back'");
    target.lay_back = (LinearLayout) finder.castView(view, R.id.title_back_ly, "field 'lay_back'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.frag_receive1_sp, "field 'btn_select'");
    target.btn_select = (Button) finder.castView(view, R.id.frag_receive1_sp, "field 'btn_select'");
    view = finder.findRequiredView(source, R.id.frag_receive1_back, "field 'btn_back'");
    target.btn_back = (Button) finder.castView(view, R.id.frag_receive1_back, "field 'btn_back'");
  }

  /**
   * Drops all five view references so the fragment no longer holds views after they are released.
   */
  @Override public void unbind(T target) {
    target.img_send = null;
    target.lay_back = null;
    target.tv_name = null;
    target.btn_select = null;
    target.btn_back = null;
  }
}
