/*
 * Binds the views of a WatchFragment's layout to its fields and attaches three listeners that call
 * back into the fragment. bind looks up each required view by resource id through the Finder,
 * casts it to the type of the matching field, and stores it on the target. The btn_talk and
 * btn_press_listen views get touch listeners that pass each raw MotionEvent to a fragment handler,
 * and btn_show gets a click listener that calls showClick. unbind sets all twelve bound fields
 * back to null.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.R;

/**
 * The generic bound lets one binder serve WatchFragment or any subclass, since it only touches
 * fields and methods declared on WatchFragment.
 */
public class WatchFragment$$ViewBinder<T extends WatchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error that ButterKnife raises when the id is
        // absent from the inflated layout, so a missing btn_talk stops binding with a message
        // naming both the field and the handler.
        view = (View) finder.findRequiredView(source, R.id.btn_talk, "field 'btnTalk' and method 'OnTouchListenerImplDTalk'");
        target.btnTalk = finder.castView(view, R.id.btn_talk, "field 'btnTalk'");
        // Whatever the fragment's handler returns is passed back to Android as "consumed". The
        // shown handlers always return true, so this view keeps getting the MOVE and UP events of
        // a gesture that began here.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return target.OnTouchListenerImplDTalk(view, motionEvent);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_press_listen, "field 'btnPressListen' and method 'OnSpeakClickListener'");
        target.btnPressListen = finder.castView(view, R.id.btn_press_listen, "field 'btnPressListen'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return target.OnSpeakClickListener(view, motionEvent);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_show, "field 'btnShow' and method 'showClick'");
        target.btnShow = finder.castView(view, R.id.btn_show, "field 'btnShow'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap cannot toggle the button group twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showClick();
            }
        });
        // These views get no listener here; WatchFragment sets its own click listener on several
        // of them in onCreateView.
        view = (View) finder.findRequiredView(source, R.id.frame_swipe, "field 'frameSwipe'");
        target.frameSwipe = finder.castView(view, R.id.frame_swipe, "field 'frameSwipe'");
        view = (View) finder.findRequiredView(source, R.id.frame_noice, "field 'frameNoice'");
        target.frameNoice = finder.castView(view, R.id.frame_noice, "field 'frameNoice'");
        view = (View) finder.findRequiredView(source, R.id.frame_listen, "field 'frameListen'");
        target.frameListen = finder.castView(view, R.id.frame_listen, "field 'frameListen'");
        view = (View) finder.findRequiredView(source, R.id.frame_alert, "field 'frameAlert'");
        target.frameAlert = finder.castView(view, R.id.frame_alert, "field 'frameAlert'");
        view = (View) finder.findRequiredView(source, R.id.ly_btngroup, "field 'lyBtngroup'");
        target.lyBtngroup = finder.castView(view, R.id.ly_btngroup, "field 'lyBtngroup'");
        view = (View) finder.findRequiredView(source, R.id.watch_list_lv, "field 'lv_watch'");
        target.lv_watch = finder.castView(view, R.id.watch_list_lv, "field 'lv_watch'");
        // The field name differs from the id here: frame_bless is stored in img_bless, and
        // castView takes its target type from that field.
        view = (View) finder.findRequiredView(source, R.id.frame_bless, "field 'img_bless'");
        target.img_bless = finder.castView(view, R.id.frame_bless, "field 'img_bless'");
        view = (View) finder.findRequiredView(source, R.id.gv_ly_icon, "field 'gvLyIcon'");
        target.gvLyIcon = finder.castView(view, R.id.gv_ly_icon, "field 'gvLyIcon'");
        view = (View) finder.findRequiredView(source, R.id.gv_speak_icon, "field 'gvSpeakIcon'");
        target.gvSpeakIcon = finder.castView(view, R.id.gv_speak_icon, "field 'gvSpeakIcon'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners attached in bind stay on the views.
        target.btnTalk = null;
        target.btnPressListen = null;
        target.btnShow = null;
        target.frameSwipe = null;
        target.frameNoice = null;
        target.frameListen = null;
        target.frameAlert = null;
        target.lyBtngroup = null;
        target.lv_watch = null;
        target.img_bless = null;
        target.gvLyIcon = null;
        target.gvSpeakIcon = null;
    }
}
