/*
 * Copies the widgets of the add-family screen into an AddFamilyFragment's fields and later clears
 * them. bind looks up each of seventeen views by resource id in the given source and casts it to
 * the type of the matching field. unbind nulls those same seventeen fields. ButterKnife.bind and
 * ButterKnife.unbind in the fragment's onCreateView and onDestroyView are what reach this class.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

/**
 * The generic bound lets the same binder serve subclasses of the fragment, because it only touches
 * fields declared on AddFamilyFragment.
 */
public class AddFamilyFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.AddFamilyFragment> implements ButterKnife.ViewBinder<T> {


  /**
   * findRequiredView fails with an error naming the quoted field when an id is not in the inflated
   * view. So every id listed here must be present in the layout the fragment inflates. castView
   * then converts the view to the field's declared type and reuses the same description in its
   * error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local holds each looked-up view only long enough to cast it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.family_et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.family_et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.family_et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.family_et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.family_et_id, "field 'et_id'");
    target.et_id = finder.castView(view, R.id.family_et_id, "field 'et_id'");
    view = finder.findRequiredView(source, R.id.family_et_ph, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.family_et_ph, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.family_et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.family_et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.family_et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.family_et_name, "field 'et_name'");
    // The description quotes the field name et_his, not the resource id family_et_hospital, so a
    // binding error names the field.
    view = finder.findRequiredView(source, R.id.family_et_hospital, "field 'et_his'");
    target.et_his = finder.castView(view, R.id.family_et_hospital, "field 'et_his'");
    view = finder.findRequiredView(source, R.id.family_et_dep, "field 'et_dep'");
    target.et_dep = finder.castView(view, R.id.family_et_dep, "field 'et_dep'");
    view = finder.findRequiredView(source, R.id.family_tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.family_tv_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.add_famile_rg, "field 'rg_type'");
    target.rg_type = finder.castView(view, R.id.add_famile_rg, "field 'rg_type'");
    view = finder.findRequiredView(source, R.id.family_bottom, "field 'lay_bottom'");
    target.lay_bottom = finder.castView(view, R.id.family_bottom, "field 'lay_bottom'");
    view = finder.findRequiredView(source, R.id.family_add_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.family_add_save, "field 'btn_save'");
    // The five title_ views bound from here on are the ones initView uses to set the title text,
    // hide the right-hand area and handle the back arrow.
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
  }

  /**
   * Nulling every bound field drops the fragment's references to the destroyed view tree. Fragment
   * code must not touch these fields between onDestroyView and the next onCreateView.
   */
  @Override
  public void unbind(T target) {
    target.et_username = null;
    target.et_nickname = null;
    target.et_id = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_name = null;
    target.et_his = null;
    target.et_dep = null;
    target.tv_birthday = null;
    target.rg_type = null;
    target.lay_bottom = null;
    target.btn_save = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
  }
}
