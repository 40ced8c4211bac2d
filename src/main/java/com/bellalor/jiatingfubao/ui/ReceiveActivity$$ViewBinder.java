/*
 * Butter Knife binder for ReceiveActivity. bind looks up each title-bar view and the comment list
 * by id in the source, casts each one and assigns it to the activity's field. unbind clears those
 * same seven fields. The field name in each description string appears in Butter Knife's error if
 * a view is missing or has the wrong type.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;

public class ReceiveActivity$$ViewBinder<T extends ReceiveActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from the inflated layout, so activity_receive
     * must contain all seven ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.receive_list_lv, "field 'lv_comment'");
        target.lv_comment = finder.castView(view, R.id.receive_list_lv, "field 'lv_comment'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.title_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.title_back, "field 'img_back'");
        target.img_back = finder.castView(view, R.id.title_back, "field 'img_back'");
        view = finder.findRequiredView(source, R.id.title_back_ly, "field 'lay_back'");
        target.lay_back = finder.castView(view, R.id.title_back_ly, "field 'lay_back'");
        view = finder.findRequiredView(source, R.id.title_right_img, "field 'img_right'");
        target.img_right = finder.castView(view, R.id.title_right_img, "field 'img_right'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'lay_right'");
        target.lay_right = finder.castView(view, R.id.title_right, "field 'lay_right'");
    }

    /**
     * Nulls the fields so the activity no longer holds references to its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.tv_right = null;
        target.lv_comment = null;
        target.tv_name = null;
        target.img_back = null;
        target.lay_back = null;
        target.img_right = null;
        target.lay_right = null;
    }
}
