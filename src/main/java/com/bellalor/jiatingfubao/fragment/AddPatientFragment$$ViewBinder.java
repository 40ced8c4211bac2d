/*
 * Looks up each view that AddPatientFragment marks with @Bind in the inflated layout, casts it to
 * the field's declared type and stores it on the fragment. It then attaches a click handler to the
 * title back area that calls the fragment's back method. The fragment's onCreateView reaches bind
 * through ButterKnife.bind, and unbind reverses the field half of that work. Every field follows
 * the same lookup-then-cast pair, so a new bound view needs one pair here and a matching null line
 * in unbind.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class AddPatientFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.AddPatientFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom once per bind; source is the root view that onCreateView inflated, and
   * finder resolves ids within it. The single local view variable is reused for every lookup, so
   * each cast must use the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is absent
    // from the layout, and castView does the same when the view is not the declared type, so a
    // layout change surfaces here at bind time rather than later as a null field.
    view = (View) finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.title_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
    target.img_back = (ImageView) finder.castView(view, R.id.title_back, "field 'img_back'");
    view = (View) finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
    target.img_right = (ImageView) finder.castView(view, R.id.title_right_img, "field 'img_right'");
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
    target.lay_right = (LinearLayout) finder.castView(view, R.id.title_right, "field 'lay_right'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_et_user, "field 'et_user'");
    target.et_user = (EditText) finder.castView(view, R.id.add_patient_et_user, "field 'et_user'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.add_patient_name, "field 'et_name'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_id, "field 'et_ID'");
    target.et_ID = (EditText) finder.castView(view, R.id.add_patient_id, "field 'et_ID'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_id_pd, "field 'et_ID_PD'");
    target.et_ID_PD = (EditText) finder.castView(view, R.id.add_patient_id_pd, "field 'et_ID_PD'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_user_pd, "field 'et_user_pd'");
    target.et_user_pd = (EditText) finder.castView(view, R.id.add_patient_user_pd, "field 'et_user_pd'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_save, "field 'btn_save'");
    target.btn_save = (ImageView) finder.castView(view, R.id.add_patient_save, "field 'btn_save'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_man, "field 'rb_man'");
    target.rb_man = (RadioButton) finder.castView(view, R.id.add_patient_man, "field 'rb_man'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_women, "field 'rb_women'");
    target.rb_women = (RadioButton) finder.castView(view, R.id.add_patient_women, "field 'rb_women'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_year, "field 'tv_year'");
    target.tv_year = (TextView) finder.castView(view, R.id.add_patient_year, "field 'tv_year'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_month, "field 'tv_month'");
    target.tv_month = (TextView) finder.castView(view, R.id.add_patient_month, "field 'tv_month'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_day, "field 'tv_day'");
    target.tv_day = (TextView) finder.castView(view, R.id.add_patient_day, "field 'tv_day'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_date, "field 'lay_date'");
    target.lay_date = (LinearLayout) finder.castView(view, R.id.add_patient_date, "field 'lay_date'");
    view = (View) finder.findRequiredView(source, R.id.add_patient_scan, "field 'img_scan'");
    target.img_scan = (ImageView) finder.castView(view, R.id.add_patient_scan, "field 'img_scan'");
    // This id is looked up only to attach a listener; no field holds it, which is why unbind has
    // no line for it.
    view = (View) finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap does not call back twice.
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Clears every field that bind set so the fragment holds no views once its layout is gone; the
   * listener on the back area stays on that view.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.et_user = null;
    target.et_name = null;
    target.et_ID = null;
    target.et_ID_PD = null;
    target.et_user_pd = null;
    target.btn_save = null;
    target.rb_man = null;
    target.rb_women = null;
    target.tv_year = null;
    target.tv_month = null;
    target.tv_day = null;
    target.lay_date = null;
    target.img_scan = null;
  }
}
