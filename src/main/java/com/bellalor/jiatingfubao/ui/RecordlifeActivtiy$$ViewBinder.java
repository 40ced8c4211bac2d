/*
 * Connects RecordlifeActivtiy's annotated view fields to the views inflated from its layout, and
 * releases them again. bind looks up each view by resource ID inside the given source, casts it to
 * the field's declared type and assigns it. Its last lookup attaches a click listener that calls
 * the activity's back() instead of filling a field. unbind is meant to run after bind and sets the
 * same eighteen fields to null, so the activity no longer holds references to its views.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;
import com.wy.widget.MyGridView;

public class RecordlifeActivtiy$$ViewBinder<T extends RecordlifeActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the target field or method. ButterKnife puts that
   * description in the error it raises when the ID is missing from source or the view has the
   * wrong type. A layout change that drops or retypes one of these views therefore fails here at
   * bind time, not later as a null field.
   */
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
    view = finder.findRequiredView(source, R.id.record_life_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.record_life_save, "field 'btn_save'");
    view = finder.findRequiredView(source, R.id.et_morning, "field 'et_moring'");
    target.et_moring = finder.castView(view, R.id.et_morning, "field 'et_moring'");
    view = finder.findRequiredView(source, R.id.et_forenoon, "field 'et_forenoon'");
    target.et_forenoon = finder.castView(view, R.id.et_forenoon, "field 'et_forenoon'");
    view = finder.findRequiredView(source, R.id.et_afternoon, "field 'et_afternoon'");
    target.et_afternoon = finder.castView(view, R.id.et_afternoon, "field 'et_afternoon'");
    view = finder.findRequiredView(source, R.id.et_noon, "field 'et_noon'");
    target.et_noon = finder.castView(view, R.id.et_noon, "field 'et_noon'");
    view = finder.findRequiredView(source, R.id.et_evening, "field 'et_evening'");
    target.et_evening = finder.castView(view, R.id.et_evening, "field 'et_evening'");
    view = finder.findRequiredView(source, R.id.record_life_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.record_life_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.record_life_today, "field 'tv_today'");
    target.tv_today = finder.castView(view, R.id.record_life_today, "field 'tv_today'");
    view = finder.findRequiredView(source, R.id.life_select_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.life_select_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.life_select_title, "field 'tv_titles'");
    target.tv_titles = finder.castView(view, R.id.life_select_title, "field 'tv_titles'");
    view = finder.findRequiredView(source, R.id.frag_record_life_camera, "field 'img_camera'");
    target.img_camera = finder.castView(view, R.id.frag_record_life_camera, "field 'img_camera'");
    view = finder.findRequiredView(source, R.id.frag_record_life_photo, "field 'img_photo'");
    target.img_photo = finder.castView(view, R.id.frag_record_life_photo, "field 'img_photo'");
    view = finder.findRequiredView(source, R.id.frag_record_life_info_img, "field 'mg_photo'");
    target.mg_photo = finder.castView(view, R.id.frag_record_life_info_img, "field 'mg_photo'");
    // The title_back_ly view is looked up only to hang a listener on it. No field keeps it, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on the back area leads to a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set on the back area stays attached
   * to that view.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.btn_save = null;
    target.et_moring = null;
    target.et_forenoon = null;
    target.et_afternoon = null;
    target.et_noon = null;
    target.et_evening = null;
    target.tv_title = null;
    target.tv_today = null;
    target.tv_date = null;
    target.tv_titles = null;
    target.img_camera = null;
    target.img_photo = null;
    target.mg_photo = null;
  }
}
