/*
 * A ButterKnife view binder for APPFragmentAndroid. bind looks up eighteen views by resource id
 * and assigns them directly into the fragment's fields, and unbind clears them. Because the
 * assignment is direct, every target field must be visible in this package and cannot be private.
 * The fragment's ButterKnife.bind call in onCreateView and ButterKnife.unbind call in
 * onDestroyView reach these two methods.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class APPFragmentAndroid$$ViewBinder<T extends APPFragmentAndroid> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind, and one view variable is reused for every
   * lookup. findRequiredView throws when an id is missing from the layout, and the quoted text
   * names the field in that error, so every id here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    // castView casts the view to the declared field type, here TextView. A layout element of
    // another type makes the cast fail, with the same field text in its message.
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    // title_right and title_back_ly are bound as LinearLayout containers, unlike the TextView and
    // ImageView fields around them.
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'title_back_ly'");
    target.title_back_ly = finder.castView(view, R.id.title_back_ly, "field 'title_back_ly'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_relative, "field 'iv_relative'");
    target.iv_relative = finder.castView(view, R.id.frag_app_iv_relative, "field 'iv_relative'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_happiness, "field 'iv_happiness'");
    target.iv_happiness = finder.castView(view, R.id.frag_app_iv_happiness, "field 'iv_happiness'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.frag_app_iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_kbs, "field 'iv_kbs'");
    target.iv_kbs = finder.castView(view, R.id.frag_app_iv_kbs, "field 'iv_kbs'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_jhs, "field 'iv_jhs'");
    target.iv_jhs = finder.castView(view, R.id.frag_app_iv_jhs, "field 'iv_jhs'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_doctor, "field 'iv_doctor'");
    target.iv_doctor = finder.castView(view, R.id.frag_app_iv_doctor, "field 'iv_doctor'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_market, "field 'iv_market'");
    target.iv_market = finder.castView(view, R.id.frag_app_iv_market, "field 'iv_market'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_housekeeping, "field 'iv_housekeeping'");
    target.iv_housekeeping = finder.castView(view, R.id.frag_app_iv_housekeeping, "field 'iv_housekeeping'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_hospital, "field 'iv_hospital'");
    target.iv_hospital = finder.castView(view, R.id.frag_app_iv_hospital, "field 'iv_hospital'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_jiaju, "field 'iv_jiaju'");
    target.iv_jiaju = finder.castView(view, R.id.frag_app_iv_jiaju, "field 'iv_jiaju'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_album, "field 'iv_album'");
    target.iv_album = finder.castView(view, R.id.frag_app_iv_album, "field 'iv_album'");
    view = finder.findRequiredView(source, R.id.frag_app_iv_life, "field 'iv_life'");
    target.iv_life = finder.castView(view, R.id.frag_app_iv_life, "field 'iv_life'");
  }

  /**
   * Nulls every bound field so the fragment keeps no view references after its view is destroyed.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.title_back_ly = null;
    target.iv_relative = null;
    target.iv_happiness = null;
    target.iv_share = null;
    target.iv_kbs = null;
    target.iv_jhs = null;
    target.iv_doctor = null;
    target.iv_market = null;
    target.iv_housekeeping = null;
    target.iv_hospital = null;
    target.iv_jiaju = null;
    target.iv_album = null;
    target.iv_life = null;
  }
}
