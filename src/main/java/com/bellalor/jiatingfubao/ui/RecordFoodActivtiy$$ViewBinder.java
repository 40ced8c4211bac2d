/*
 * Looks up each required view by its id in the source, casts it to the type of the matching field
 * on the activity, and stores it there. It also attaches a click listener on the back area that
 * calls the activity's back(). Both bind steps fail at once if an id is missing or a view has the
 * wrong type, and the string passed with each id names the field in that error. unbind sets the
 * fifteen view fields back to null but leaves the click listener on its view.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class RecordFoodActivtiy$$ViewBinder<T extends RecordFoodActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView/castView pair must succeed before the next runs, so one bad id stops
   * binding partway with the earlier fields already set.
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
    view = finder.findRequiredView(source, R.id.record_food_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.record_food_save, "field 'btn_save'");
    // The layout id food_et feeds the field et_moring, which is the only text field the activity
    // reads when saving.
    view = finder.findRequiredView(source, R.id.food_et, "field 'et_moring'");
    target.et_moring = finder.castView(view, R.id.food_et, "field 'et_moring'");
    view = finder.findRequiredView(source, R.id.et_forenoon, "field 'et_forenoon'");
    target.et_forenoon = finder.castView(view, R.id.et_forenoon, "field 'et_forenoon'");
    view = finder.findRequiredView(source, R.id.et_afternoon, "field 'et_afternoon'");
    target.et_afternoon = finder.castView(view, R.id.et_afternoon, "field 'et_afternoon'");
    view = finder.findRequiredView(source, R.id.et_noon, "field 'et_noon'");
    target.et_noon = finder.castView(view, R.id.et_noon, "field 'et_noon'");
    view = finder.findRequiredView(source, R.id.et_evening, "field 'et_evening'");
    target.et_evening = finder.castView(view, R.id.et_evening, "field 'et_evening'");
    view = finder.findRequiredView(source, R.id.record_food_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.record_food_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.record_food_today, "field 'tv_today'");
    target.tv_today = finder.castView(view, R.id.record_food_today, "field 'tv_today'");
    view = finder.findRequiredView(source, R.id.food_select_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.food_select_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.record_food_privacy_ck, "field 'ck_privacy'");
    target.ck_privacy = finder.castView(view, R.id.record_food_privacy_ck, "field 'ck_privacy'");
    // The back area is not kept in any field; it only receives a listener, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to its views after the layout is torn
   * down.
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
    target.ck_privacy = null;
  }
}
