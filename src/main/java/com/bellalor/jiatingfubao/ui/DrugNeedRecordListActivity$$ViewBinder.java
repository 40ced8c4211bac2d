/*
 * Generated ButterKnife binder for DrugNeedRecordListActivity: bind() finds each of the seven
 * views by id in source, casts it to its field's type and assigns it straight into the activity,
 * failing with the quoted field name if a view is missing or of the wrong type; unbind() sets the
 * same seven fields back to null.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class DrugNeedRecordListActivity$$ViewBinder<T extends DrugNeedRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_back_ly, "field 'titleBackLy'");
    target.titleBackLy = finder.castView(view, R.id.title_back_ly, "field 'titleBackLy'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // lvRecord is the one list that all three modes of the activity share, each installing its own
    // adapter on it.
    view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");
  }

  /**
   * Clears every bound field so no view reference outlives unbind.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.lvRecord = null;
  }
}
