/*
 * Copies views from the activity's layout into PatientDetailActivity's package-visible fields and
 * wires two click handlers. bind looks up each id in the source through the Finder, casts the view
 * to the field's type and stores it on the target. The more button and the back container get
 * debounced listeners that call the activity's more() and back(). unbind nulls the same fields
 * later, so bind must run before any field is read, and the fields should not be used after
 * unbind.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

/**
 * The type parameter lets one binder serve PatientDetailActivity or any subclass of it.
 */
public class PatientDetailActivity$$ViewBinder<T extends com.bellalor.jiatingfubao.ui.PatientDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id or a view of the wrong type stops binding with an error
   * whose text names the field, for example "field 'vp'". Ids and field names do not share one
   * order, so rb3 fills rb_tang and rb2 fills rb_ya.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is filled by the same two steps: find the view by id in the source, then cast it
    // into the target field.
    view = finder.findRequiredView(source, R.id.patient_detail_vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.patient_detail_vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.patient_detail_rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.patient_detail_rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.patient_detail_rb1, "field 'rb_med'");
    target.rb_med = finder.castView(view, R.id.patient_detail_rb1, "field 'rb_med'");
    view = finder.findRequiredView(source, R.id.patient_detail_rb3, "field 'rb_tang'");
    target.rb_tang = finder.castView(view, R.id.patient_detail_rb3, "field 'rb_tang'");
    view = finder.findRequiredView(source, R.id.patient_detail_rb4, "field 'rb_diet'");
    target.rb_diet = finder.castView(view, R.id.patient_detail_rb4, "field 'rb_diet'");
    view = finder.findRequiredView(source, R.id.patient_detail_rb7, "field 'rb_zhi'");
    target.rb_zhi = finder.castView(view, R.id.patient_detail_rb7, "field 'rb_zhi'");
    view = finder.findRequiredView(source, R.id.patient_detail_rb2, "field 'rb_ya'");
    target.rb_ya = finder.castView(view, R.id.patient_detail_rb2, "field 'rb_ya'");
    view = finder.findRequiredView(source, R.id.patient_detail_rb6, "field 'rb_life'");
    target.rb_life = finder.castView(view, R.id.patient_detail_rb6, "field 'rb_life'");
    view = finder.findRequiredView(source, R.id.patient_detail_healthy, "field 'rb_health'");
    target.rb_health = finder.castView(view, R.id.patient_detail_healthy, "field 'rb_health'");
    view = finder.findRequiredView(source, R.id.patient_detail_rb5, "field 'rb_exercise'");
    target.rb_exercise = finder.castView(view, R.id.patient_detail_rb5, "field 'rb_exercise'");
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
    view = finder.findRequiredView(source, R.id.medict_patient_time, "field 'img_Camera'");
    target.img_Camera = finder.castView(view, R.id.medict_patient_time, "field 'img_Camera'");
    view = finder.findRequiredView(source, R.id.medict_patient_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.medict_patient_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.medict_patient_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.medict_patient_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.medict_record_img, "field 'img_icon'");
    target.img_icon = finder.castView(view, R.id.medict_record_img, "field 'img_icon'");
    view = finder.findRequiredView(source, R.id.patient_deyail_yaopin, "field 'tv_yao'");
    target.tv_yao = finder.castView(view, R.id.patient_deyail_yaopin, "field 'tv_yao'");
    // This id both fills btn_more and gets a click listener; the local view is reused for the
    // listener before it is reassigned below.
    view = finder.findRequiredView(source, R.id.patient_detail_more, "field 'btn_more' and method 'more'");
    target.btn_more = finder.castView(view, R.id.patient_detail_more, "field 'btn_more'");
    // The debouncing listener drops further taps until the main thread has run once more, so a
    // quick double tap calls more() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.more();
      }
    });
    view = finder.findRequiredView(source, R.id.patient_deyail_bing, "field 'tv_bing'");
    target.tv_bing = finder.castView(view, R.id.patient_deyail_bing, "field 'tv_bing'");
    view = finder.findRequiredView(source, R.id.bt_drug_history, "field 'bt_drug_history'");
    target.bt_drug_history = finder.castView(view, R.id.bt_drug_history, "field 'bt_drug_history'");
    // horizontalScrollView, imageLeft and imageRight feed the scroll-edge indicators that the
    // activity's touch listener updates.
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.imageleft, "field 'imageLeft'");
    target.imageLeft = finder.castView(view, R.id.imageleft, "field 'imageLeft'");
    view = finder.findRequiredView(source, R.id.imageright, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.imageright, "field 'imageRight'");
    // The back container gets only a listener and no field, which is why unbind has no line for
    // it.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Clears the 26 fields set in bind so the activity no longer holds its views; the listeners set
   * in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.vp = null;
    target.rg = null;
    target.rb_med = null;
    target.rb_tang = null;
    target.rb_diet = null;
    target.rb_zhi = null;
    target.rb_ya = null;
    target.rb_life = null;
    target.rb_health = null;
    target.rb_exercise = null;
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.img_Camera = null;
    target.tv_info = null;
    target.tv_birthday = null;
    target.img_icon = null;
    target.tv_yao = null;
    target.btn_more = null;
    target.tv_bing = null;
    target.bt_drug_history = null;
    target.horizontalScrollView = null;
    target.imageLeft = null;
    target.imageRight = null;
  }
}
