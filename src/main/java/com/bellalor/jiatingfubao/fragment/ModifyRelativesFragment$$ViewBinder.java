/*
 * Wires the relative-editing fragment's fields to views in its layout and attaches its back
 * handler. bind finds each required id in the source and casts it to the declared type of its
 * field, so a missing id or a mismatched type fails immediately with the quoted field description.
 * The title back layout is not stored in a field; its click is routed to the fragment's back
 * method. unbind clears the nine stored fields, and bind runs when the fragment's onCreateView
 * calls ButterKnife.bind.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class ModifyRelativesFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.ModifyRelativesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // modify_rela_name is stored as tv_username, the label that initView fills with the edited
    // member's name.
    view = finder.findRequiredView(source, R.id.modify_rela_name, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.modify_rela_name, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.midofy_ly_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.midofy_ly_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.modify_rela_name_sp, "field 'sp_name'");
    target.sp_name = finder.castView(view, R.id.modify_rela_name_sp, "field 'sp_name'");
    // modify_real_ly holds the relation spinner, while modify_rela_name_sp holds the spinner of
    // other relatives' names.
    view = finder.findRequiredView(source, R.id.modify_real_ly, "field 'sp_relat'");
    target.sp_relat = finder.castView(view, R.id.modify_real_ly, "field 'sp_relat'");
    // The description says "method 'back'" because this view only serves as a click source for the
    // fragment's @OnClick method.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, so one quick double tap pops the back stack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The back click listener set in bind stays on its view, and only the field references are
    // released.
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.tv_username = null;
    target.btn_save = null;
    target.sp_name = null;
    target.sp_relat = null;
  }
}
