/*
 * Connects MedicineSettingActivity's layout to its fields and handlers. bind looks up each view id
 * in the given source, casts the view to the field's type and stores it on the target, then
 * attaches listeners that forward clicks and touches to the target's methods. Click handlers go
 * through DebouncingOnClickListener, while the three mic buttons get plain touch listeners whose
 * boolean result comes straight from the target. unbind clears every field that bind set, so bind
 * must run after the layout exists and unbind once the views are no longer needed.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;

/**
 * Typed on T so the same binder serves the activity or a subclass of it. Every field it writes and
 * every method it calls must be reachable from this package, which is why the target's bound
 * members are package-private or public rather than private.
 */
public class MedicineSettingActivity$$ViewBinder<T extends MedicineSettingActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with the
	 * quoted description naming the field, instead of leaving a null field behind. castView
	 * likewise reports the field by name when the view's class does not match the declared type.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The view local is reused for every id, and the listener attached after each cast belongs
		// to the view just looked up, so a listener has to stay directly after its own lookup.
		view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'back'");
		target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
		// The debounced listener ignores further clicks, on this or any other debounced view,
		// until the main thread has processed the first one, so a quick double tap on back calls
		// back() only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.back();
			}
		});
		// Title bar views are bound as fields only; no listener is attached, so taps on them do
		// nothing through this binder.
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
		// Each of the three period toggles calls its own handler, where the target flips the
		// button's selection and shows or hides that period's panel.
		view = finder.findRequiredView(source, R.id.btn_morning, "field 'btnMorning' and method 'morningClick'");
		target.btnMorning = finder.castView(view, R.id.btn_morning, "field 'btnMorning'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.morningClick();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_noon, "field 'btnNoon' and method 'noonClick'");
		target.btnNoon = finder.castView(view, R.id.btn_noon, "field 'btnNoon'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.noonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_afternoon, "field 'btnAfternoon' and method 'afternoonClick'");
		target.btnAfternoon = finder.castView(view, R.id.btn_afternoon, "field 'btnAfternoon'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.afternoonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_morning, "field 'tvMorning'");
		target.tvMorning = finder.castView(view, R.id.tv_morning, "field 'tvMorning'");
		// Tapping a period's time row calls the target's time-picker handler for that period; the
		// same pattern repeats for noon and evening below.
		view = finder.findRequiredView(source, R.id.ly_morning_tip, "field 'lyMorningTip' and method 'MorningTimeClick'");
		target.lyMorningTip = finder.castView(view, R.id.ly_morning_tip, "field 'lyMorningTip'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.MorningTimeClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_ly_icon1, "field 'ivLyIcon1'");
		target.ivLyIcon1 = finder.castView(view, R.id.iv_ly_icon1, "field 'ivLyIcon1'");
		// A plain OnTouchListener, not debounced, because the target must see every event of a
		// press: down starts recording, and up or cancel stops it. The target's return value
		// decides whether the view consumes the event, and the target returns true for every
		// action.
		view = finder.findRequiredView(source, R.id.btn_mic, "field 'btnMic' and method 'OnTouchTalk'");
		target.btnMic = finder.castView(view, R.id.btn_mic, "field 'btnMic'");
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View p0, MotionEvent p1) {
				return target.OnTouchTalk(p0, p1);
			}
		});
		// Play button for the morning recording; the noon and evening pairs below follow the same
		// mic-then-play order, with ids suffixed 2 and 3.
		view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'OnListenTalk'");
		target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnListenTalk();
			}
		});
		view = finder.findRequiredView(source, R.id.ly_morning, "field 'lyMorning'");
		target.lyMorning = finder.castView(view, R.id.ly_morning, "field 'lyMorning'");
		view = finder.findRequiredView(source, R.id.tv_noon, "field 'tvNoon'");
		target.tvNoon = finder.castView(view, R.id.tv_noon, "field 'tvNoon'");
		view = finder.findRequiredView(source, R.id.ly_noon_tip, "field 'lyNoonTip' and method 'NoonTimeClick'");
		target.lyNoonTip = finder.castView(view, R.id.ly_noon_tip, "field 'lyNoonTip'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.NoonTimeClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_ly_icon2, "field 'ivLyIcon2'");
		target.ivLyIcon2 = finder.castView(view, R.id.iv_ly_icon2, "field 'ivLyIcon2'");
		view = finder.findRequiredView(source, R.id.btn_mic2, "field 'btnMic2' and method 'OnTouchTalk2'");
		target.btnMic2 = finder.castView(view, R.id.btn_mic2, "field 'btnMic2'");
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View p0, MotionEvent p1) {
				return target.OnTouchTalk2(p0, p1);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_play2, "field 'btnPlay2' and method 'OnListenTalk2'");
		target.btnPlay2 = finder.castView(view, R.id.btn_play2, "field 'btnPlay2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnListenTalk2();
			}
		});
		view = finder.findRequiredView(source, R.id.ly_noon, "field 'lyNoon'");
		target.lyNoon = finder.castView(view, R.id.ly_noon, "field 'lyNoon'");
		view = finder.findRequiredView(source, R.id.tv_afternoon, "field 'tvAfternoon'");
		target.tvAfternoon = finder.castView(view, R.id.tv_afternoon, "field 'tvAfternoon'");
		view = finder.findRequiredView(source, R.id.ly_afternoon_tip, "field 'lyAfternoonTip' and method 'AfternoonTimeClick'");
		target.lyAfternoonTip = finder.castView(view, R.id.ly_afternoon_tip, "field 'lyAfternoonTip'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.AfternoonTimeClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_ly_icon3, "field 'ivLyIcon3'");
		target.ivLyIcon3 = finder.castView(view, R.id.iv_ly_icon3, "field 'ivLyIcon3'");
		view = finder.findRequiredView(source, R.id.btn_mic3, "field 'btnMic3' and method 'OnTouchTalk3'");
		target.btnMic3 = finder.castView(view, R.id.btn_mic3, "field 'btnMic3'");
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View p0, MotionEvent p1) {
				return target.OnTouchTalk3(p0, p1);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_play3, "field 'btnPlay3' and method 'OnListenTalk3'");
		target.btnPlay3 = finder.castView(view, R.id.btn_play3, "field 'btnPlay3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnListenTalk3();
			}
		});
		view = finder.findRequiredView(source, R.id.ly_afternoon, "field 'lyAfternoon'");
		target.lyAfternoon = finder.castView(view, R.id.ly_afternoon, "field 'lyAfternoon'");
		// Save starts the upload; debouncing drops a second tap that lands before the first has
		// been processed.
		view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'Save'");
		target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.Save();
			}
		});
		// The remaining views (scroll view, three reminder lists, name field and chat icons) are
		// bound without listeners; the target fills or shows them itself.
		view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
		target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
		view = finder.findRequiredView(source, R.id.act_remind_zao_lv, "field 'actRemindZaoLv'");
		target.actRemindZaoLv = finder.castView(view, R.id.act_remind_zao_lv, "field 'actRemindZaoLv'");
		view = finder.findRequiredView(source, R.id.act_remind_shang_lv, "field 'actRemindShangLv'");
		target.actRemindShangLv = finder.castView(view, R.id.act_remind_shang_lv, "field 'actRemindShangLv'");
		view = finder.findRequiredView(source, R.id.act_remind_xia_lv, "field 'actRemindXiaLv'");
		target.actRemindXiaLv = finder.castView(view, R.id.act_remind_xia_lv, "field 'actRemindXiaLv'");
		view = finder.findRequiredView(source, R.id.tv_ill_name, "field 'tvIllName'");
		target.tvIllName = finder.castView(view, R.id.tv_ill_name, "field 'tvIllName'");
		view = finder.findRequiredView(source, R.id.iv_chat_morning, "field 'ivChatMorning'");
		target.ivChatMorning = finder.castView(view, R.id.iv_chat_morning, "field 'ivChatMorning'");
		view = finder.findRequiredView(source, R.id.iv_chat_noon, "field 'ivChatNoon'");
		target.ivChatNoon = finder.castView(view, R.id.iv_chat_noon, "field 'ivChatNoon'");
		view = finder.findRequiredView(source, R.id.iv_chat_afternoon, "field 'ivChatAfternoon'");
		target.ivChatAfternoon = finder.castView(view, R.id.iv_chat_afternoon, "field 'ivChatAfternoon'");
		// The modify button opens another screen through the target's modify().
		view = finder.findRequiredView(source, R.id.act_remind_modify, "field 'actRemindModify' and method 'modify'");
		target.actRemindModify = finder.castView(view, R.id.act_remind_modify, "field 'actRemindModify'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.modify();
			}
		});
	}

	/**
	 * Sets each bound field back to null so the target stops referencing its views. Listeners
	 * already set on the views are not removed here, so any view kept alive elsewhere would still
	 * call into the target.
	 */
	@Override public void unbind(T target) {
		target.titleBack = null;
		target.titleBackLy = null;
		target.titleName = null;
		target.titleRightImg = null;
		target.titleRightTv = null;
		target.titleRight = null;
		target.btnMorning = null;
		target.btnNoon = null;
		target.btnAfternoon = null;
		target.tvMorning = null;
		target.lyMorningTip = null;
		target.ivLyIcon1 = null;
		target.btnMic = null;
		target.btnPlay = null;
		target.lyMorning = null;
		target.tvNoon = null;
		target.lyNoonTip = null;
		target.ivLyIcon2 = null;
		target.btnMic2 = null;
		target.btnPlay2 = null;
		target.lyNoon = null;
		target.tvAfternoon = null;
		target.lyAfternoonTip = null;
		target.ivLyIcon3 = null;
		target.btnMic3 = null;
		target.btnPlay3 = null;
		target.lyAfternoon = null;
		target.btnSave = null;
		target.scrollView = null;
		target.actRemindZaoLv = null;
		target.actRemindShangLv = null;
		target.actRemindXiaLv = null;
		target.tvIllName = null;
		target.ivChatMorning = null;
		target.ivChatNoon = null;
		target.ivChatAfternoon = null;
		target.actRemindModify = null;
	}
}
