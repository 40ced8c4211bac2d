/*
 * Connects AddRelativesFragment's annotated fields to the views of an inflated layout, and later
 * clears them. bind takes the fragment's root view as source. For each id it finds the view, casts
 * it to the field's declared type and stores it on the target. It then gives the back area a click
 * handler that calls back(). unbind sets every field that bind assigned back to null, so the
 * fragment stops holding those views. It leaves the click listener on the back view in place.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class AddRelativesFragment$$ViewBinder<T extends AddRelativesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if source lacks the id, so binding stops
    // at the first missing view; castView then checks the found view against the field's declared
    // type.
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
    view = finder.findRequiredView(source, R.id.add_rela_username, "field 'et_user'");
    target.et_user = finder.castView(view, R.id.add_rela_username, "field 'et_user'");
    view = finder.findRequiredView(source, R.id.add_rela_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.add_rela_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.add_rela_user_pwd, "field 'et_user_pwd'");
    target.et_user_pwd = finder.castView(view, R.id.add_rela_user_pwd, "field 'et_user_pwd'");
    view = finder.findRequiredView(source, R.id.add_rela_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.add_rela_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.add_rela_id, "field 'et_id'");
    target.et_id = finder.castView(view, R.id.add_rela_id, "field 'et_id'");
    view = finder.findRequiredView(source, R.id.add_rela_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.add_rela_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.add_rela_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.add_rela_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.add_rela_type, "field 'sp_ship'");
    target.sp_ship = finder.castView(view, R.id.add_rela_type, "field 'sp_ship'");
    view = finder.findRequiredView(source, R.id.add_real_scan, "field 'img_scan'");
    target.img_scan = finder.castView(view, R.id.add_real_scan, "field 'img_scan'");
    // The back area is not stored in any field; it only gets a listener. DebouncingOnClickListener
    // ignores clicks that arrive while an earlier click is still being handled, so a quick double
    // tap calls back() once instead of popping the back stack twice.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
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
    target.et_user = null;
    target.et_name = null;
    target.et_user_pwd = null;
    target.et_phone = null;
    target.et_id = null;
    target.btn_save = null;
    target.tv_birthday = null;
    target.sp_ship = null;
    target.img_scan = null;
  }
}
