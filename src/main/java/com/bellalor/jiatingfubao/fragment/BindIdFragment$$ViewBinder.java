/*
 * Fills the nine view fields of the fragment from its inflated layout, and clears them again
 * later. bind looks up each layout id through the Finder and casts the view to the type of its
 * field. unbind sets the same fields back to null. Both methods must stay in step with the fields
 * marked @Bind in the fragment.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class BindIdFragment$$ViewBinder<T extends BindIdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted field name is passed
   * so that the failure names the field. The local view variable is reused for each of the nine
   * lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.family_bind_id, "field 'et_id'");
    target.et_id = finder.castView(view, R.id.family_bind_id, "field 'et_id'");
    view = finder.findRequiredView(source, R.id.family_bind_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.family_bind_save, "field 'btn_save'");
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
    view = finder.findRequiredView(source, R.id.family_bind_scan, "field 'img_scan'");
    target.img_scan = finder.castView(view, R.id.family_bind_scan, "field 'img_scan'");
    view = finder.findRequiredView(source, R.id.family_bind_robot, "field 'img_robot'");
    target.img_robot = finder.castView(view, R.id.family_bind_robot, "field 'img_robot'");
  }

  /**
   * Clears the same nine fields that bind sets, so that the fragment holds no views once its
   * layout is released. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.et_id = null;
    target.btn_save = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.img_scan = null;
    target.img_robot = null;
  }
}
