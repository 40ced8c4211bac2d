/*
 * Connects the record screen's layout views to the fields of a RecordTangActivtiy and hooks up its
 * back control. bind finds each view in source by resource id, casts it to the field's declared
 * type and stores it on target, then attaches a click listener to the back row that calls
 * target.back(). unbind sets the same seventeen fields back to null, so bind must run before any
 * field is read and unbind once the views are no longer needed.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

public class RecordTangActivtiy$$ViewBinder<T extends RecordTangActivtiy> implements ButterKnife.ViewBinder<T> {

    /**
     * The Finder hides where views are looked up, so source may be an activity or a view.
     * findRequiredView throws with the quoted description when an id is absent, so every id here
     * must exist in the inflated layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        view = (View) finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");

        // castView converts the view to the field's declared type; a layout view whose class does
        // not match that type fails here with the same description.
        target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");

        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");

        target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");

        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'img_back'");

        target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");

        view = (View) finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");

        target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");

        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");

        target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");

        view = (View) finder.findRequiredView(source, R.id.record_last_tang, "field 'last_time'");

        target.last_time = finder.castView(view, R.id.record_last_tang, "field 'last_time'");

        view = (View) finder.findRequiredView(source, R.id.record_last_tangcount, "field 'last_count'");

        target.last_count = finder.castView(view, R.id.record_last_tangcount, "field 'last_count'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_date, "field 'tv_date'");

        target.tv_date = finder.castView(view, R.id.record_tang_date, "field 'tv_date'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_hour, "field 'tv_hour'");

        target.tv_hour = finder.castView(view, R.id.record_tang_hour, "field 'tv_hour'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_min, "field 'tv_min'");

        target.tv_min = finder.castView(view, R.id.record_tang_min, "field 'tv_min'");

        // The id record_tang_tv fills tv_count, which the activity declares as an EditText, so the
        // layout must supply an editable view for it.
        view = (View) finder.findRequiredView(source, R.id.record_tang_tv, "field 'tv_count'");

        target.tv_count = finder.castView(view, R.id.record_tang_tv, "field 'tv_count'");

        view = (View) finder.findRequiredView(source, R.id.record_last_tang_result, "field 'tv_result'");

        target.tv_result = finder.castView(view, R.id.record_last_tang_result, "field 'tv_result'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_sub, "field 'btn_sub'");

        target.btn_sub = finder.castView(view, R.id.record_tang_sub, "field 'btn_sub'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_add, "field 'btn_add'");

        target.btn_add = finder.castView(view, R.id.record_tang_add, "field 'btn_add'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_et, "field 'et_info'");

        target.et_info = finder.castView(view, R.id.record_tang_et, "field 'et_info'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_save, "field 'btn_save'");

        target.btn_save = finder.castView(view, R.id.record_tang_save, "field 'btn_save'");

        view = (View) finder.findRequiredView(source, R.id.record_tang_time, "field 'lay_time'");

        target.lay_time = finder.castView(view, R.id.record_tang_time, "field 'lay_time'");

        // The back row is looked up only to attach a listener; no field keeps it, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.title_back_ly, "method 'back'");

        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                target.back();

            }

        });
    }

    /**
     * Dropping the references lets the views be garbage collected while the target object itself
     * stays in place.
     */
    @Override
    public void unbind(T target) {

        target.tv_right = null;

        target.tv_name = null;

        target.img_back = null;

        target.img_right = null;

        target.lay_right = null;

        target.last_time = null;

        target.last_count = null;

        target.tv_date = null;

        target.tv_hour = null;

        target.tv_min = null;

        target.tv_count = null;

        target.tv_result = null;

        target.btn_sub = null;

        target.btn_add = null;

        target.et_info = null;

        target.btn_save = null;

        target.lay_time = null;

    }

}
