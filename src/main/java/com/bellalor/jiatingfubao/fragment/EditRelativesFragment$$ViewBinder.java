/*
 * Connects an EditRelativesFragment's annotated view fields to the views of its inflated layout,
 * and clears them again. bind looks up each view by resource id in the given source through the
 * Finder. It casts each view to the field's declared type and assigns it on the target. It then
 * puts a debouncing click listener on the title back area that calls target.back(). bind must run
 * before the fragment touches any of these fields, and unbind nulls each field that bind set.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class EditRelativesFragment$$ViewBinder<T extends EditRelativesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its description, when the id is missing from
    // source. A layout without any one of these ids therefore fails at bind time rather than later
    // with a null field.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    // The same id and description go to castView, so a view whose type does not match the field
    // also fails with a message naming that field.
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = finder.findRequiredView(source, R.id.edit_rela_username, "field 'et_user'");
    target.et_user = finder.castView(view, R.id.edit_rela_username, "field 'et_user'");
    view = finder.findRequiredView(source, R.id.edit_rela_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.edit_rela_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.edit_rela_user_pwd, "field 'et_user_pwd'");
    target.et_user_pwd = finder.castView(view, R.id.edit_rela_user_pwd, "field 'et_user_pwd'");
    view = finder.findRequiredView(source, R.id.edit_rela_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.edit_rela_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.edit_rela_id, "field 'et_id'");
    target.et_id = finder.castView(view, R.id.edit_rela_id, "field 'et_id'");
    view = finder.findRequiredView(source, R.id.edit_rela_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.edit_rela_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.edit_rela_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.edit_rela_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.edit_real_scan, "field 'img_scan'");
    target.img_scan = finder.castView(view, R.id.edit_real_scan, "field 'img_scan'");
    // The back area is looked up only to attach the click handler, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so rapid
    // repeated taps call back() once instead of popping the back stack several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the views, so it does not keep
    // them past the view hierarchy's lifetime; the click listener set in bind is not removed here.
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.et_user = null;
    target.et_name = null;
    target.et_user_pwd = null;
    target.et_phone = null;
    target.et_id = null;
    target.btn_save = null;
    target.tv_birthday = null;
    target.img_scan = null;
  }
}
