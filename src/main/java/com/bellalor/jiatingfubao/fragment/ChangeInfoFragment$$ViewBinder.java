/*
 * Connects ChangeInfoFragment's view fields to the views of an inflated layout, wires three of
 * them to click handlers, and clears the fields again on unbind. bind looks up each id in source
 * through the Finder, casts the view to the field's type and assigns it. The string passed with
 * each lookup is the description reported when that id is missing or the cast fails. unbind is the
 * counterpart that the fragment triggers from onDestroyView, so the fragment does not keep view
 * references after its view is gone.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class ChangeInfoFragment$$ViewBinder<T extends ChangeInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so binding stops with an error naming the field when the
   * layout lacks any of these ids; it never leaves a field null. The source layout must therefore
   * contain all of them. The assignments write straight into the target's fields, which is why
   * those fields have no access modifier in the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar views come first. After binding, the fragment hides lay_right and writes its
    // title text into tv_name.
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
    view = finder.findRequiredView(source, R.id.changeinfo_et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.changeinfo_et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.changeinfo_et_loginid, "field 'tv_loginid'");
    target.tv_loginid = finder.castView(view, R.id.changeinfo_et_loginid, "field 'tv_loginid'");
    view = finder.findRequiredView(source, R.id.change_info_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.change_info_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.change_info_id, "field 'et_id'");
    target.et_id = finder.castView(view, R.id.change_info_id, "field 'et_id'");
    view = finder.findRequiredView(source, R.id.change_info_id_pwd, "field 'et_id_pwd'");
    target.et_id_pwd = finder.castView(view, R.id.change_info_id_pwd, "field 'et_id_pwd'");
    view = finder.findRequiredView(source, R.id.change_info_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.change_info_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.change_info_sex, "field 'sp_sex'");
    target.sp_sex = finder.castView(view, R.id.change_info_sex, "field 'sp_sex'");
    view = finder.findRequiredView(source, R.id.changeinfo_et_sex, "field 'et_sex'");
    target.et_sex = finder.castView(view, R.id.changeinfo_et_sex, "field 'et_sex'");
    view = finder.findRequiredView(source, R.id.change_info_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.change_info_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.change_info_sex_btn, "field 'btn_sex'");
    target.btn_sex = finder.castView(view, R.id.change_info_sex_btn, "field 'btn_sex'");
    view = finder.findRequiredView(source, R.id.change_pwd, "field 'btn_changePwd'");
    target.btn_changePwd = finder.castView(view, R.id.change_pwd, "field 'btn_changePwd'");
    view = finder.findRequiredView(source, R.id.frag_change_info_img, "field 'img_photo'");
    target.img_photo = finder.castView(view, R.id.frag_change_info_img, "field 'img_photo'");
    view = finder.findRequiredView(source, R.id.change_info_scan, "field 'img_scan'");
    target.img_scan = finder.castView(view, R.id.change_info_scan, "field 'img_scan'");
    // The title back area gets both a field and a click handler, and its description names the
    // method as well, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'titleBackLy' and method 'back'");
    target.titleBackLy = finder.castView(view, R.id.title_back_ly, "field 'titleBackLy'");
    // DebouncingOnClickListener collapses rapid repeated taps on the back area into a single call
    // to back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.frag_change_photo, "field 'fragChangePhoto' and method 'photo'");
    target.fragChangePhoto = finder.castView(view, R.id.frag_change_photo, "field 'fragChangePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.photo();
      }
    });
    // The camera view forwards to Camera(), the capitalized method, which starts the take-photo
    // flow.
    view = finder.findRequiredView(source, R.id.frag_change_camera, "field 'fragChangeCamera' and method 'Camera'");
    target.fragChangeCamera = finder.castView(view, R.id.frag_change_camera, "field 'fragChangeCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Camera();
      }
    });
    // The remaining fields are bound without listeners. The radio group's change listener is
    // attached later, in the fragment's initView.
    view = finder.findRequiredView(source, R.id.change_info_address, "field 'changeInfoAddress'");
    target.changeInfoAddress = finder.castView(view, R.id.change_info_address, "field 'changeInfoAddress'");
    view = finder.findRequiredView(source, R.id.change_info_wei, "field 'changeInfoWei'");
    target.changeInfoWei = finder.castView(view, R.id.change_info_wei, "field 'changeInfoWei'");
    view = finder.findRequiredView(source, R.id.rb_is_read, "field 'rbIsRead'");
    target.rbIsRead = finder.castView(view, R.id.rb_is_read, "field 'rbIsRead'");
    view = finder.findRequiredView(source, R.id.rb_no_read, "field 'rbNoRead'");
    target.rbNoRead = finder.castView(view, R.id.rb_no_read, "field 'rbNoRead'");
    view = finder.findRequiredView(source, R.id.rg_readable, "field 'rgReadable'");
    target.rgReadable = finder.castView(view, R.id.rg_readable, "field 'rgReadable'");
  }

  /**
   * Sets every bound field back to null, including the three that have click handlers. The
   * listeners themselves are not removed from the views here.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.et_nickname = null;
    target.tv_loginid = null;
    target.et_pwd = null;
    target.et_id = null;
    target.et_id_pwd = null;
    target.tv_birthday = null;
    target.sp_sex = null;
    target.et_sex = null;
    target.btn_save = null;
    target.btn_sex = null;
    target.btn_changePwd = null;
    target.img_photo = null;
    target.img_scan = null;
    target.titleBackLy = null;
    target.fragChangePhoto = null;
    target.fragChangeCamera = null;
    target.changeInfoAddress = null;
    target.changeInfoWei = null;
    target.rbIsRead = null;
    target.rbNoRead = null;
    target.rgReadable = null;
  }
}
