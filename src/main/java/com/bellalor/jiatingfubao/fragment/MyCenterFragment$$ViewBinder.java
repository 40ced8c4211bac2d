/*
 * Binds the member-center fragment's layout to its fields and click handlers. bind looks up each
 * view in the source by resource id, casts it to the target field's type and stores it on the
 * target; clickable views get a debouncing listener that calls back into the target. unbind clears
 * the stored view fields again. The fragment's onCreateView calls bind on the inflated view before
 * any other code touches those fields.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellalor.jiatingfubao.R;
import com.wy.widget.CircleImageView;

public class MyCenterFragment$$ViewBinder<T extends com.bellalor.jiatingfubao.fragment.MyCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up one required view, so a layout without that id fails during bind. For views
   * with click handlers, the listener is attached to the same view instance that was stored in the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method that needed the view, and ButterKnife uses
    // it in the error it raises when the view is missing.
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
    view = finder.findRequiredView(source, R.id.mystudio_icon, "field 'img_icon'");
    target.img_icon = finder.castView(view, R.id.mystudio_icon, "field 'img_icon'");
    view = finder.findRequiredView(source, R.id.mystudio_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.mystudio_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.mystudio_bing, "field 'tv_bing'");
    target.tv_bing = finder.castView(view, R.id.mystudio_bing, "field 'tv_bing'");
    view = finder.findRequiredView(source, R.id.mystudio_yao, "field 'tv_yao'");
    target.tv_yao = finder.castView(view, R.id.mystudio_yao, "field 'tv_yao'");
    // mystudio_yes is both stored in tv_yes and wired to yes(), so one lookup serves both and its
    // description lists both uses.
    view = finder.findRequiredView(source, R.id.mystudio_yes, "field 'tv_yes' and method 'yes'");
    target.tv_yes = finder.castView(view, R.id.mystudio_yes, "field 'tv_yes'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a quick double tap runs yes() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yes();
      }
    });
    view = finder.findRequiredView(source, R.id.mystudio_no, "field 'tv_no' and method 'no'");
    target.tv_no = finder.castView(view, R.id.mystudio_no, "field 'tv_no'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.no();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_mystudio_pay, "field 'bt_mystudio_pay'");
    target.bt_mystudio_pay = finder.castView(view, R.id.bt_mystudio_pay, "field 'bt_mystudio_pay'");
    view = finder.findRequiredView(source, R.id.ll_service_msg, "field 'll_service_msg'");
    target.ll_service_msg = finder.castView(view, R.id.ll_service_msg, "field 'll_service_msg'");
    // The remaining views have no field on the target, so the view is looked up only to attach its
    // click handler.
    view = finder.findRequiredView(source, R.id.mystudio_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.mystudio_mypoint, "method 'mypoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mypoint();
      }
    });
    // Two methods are bound to this id, so one click calls myHu() and then Interaction(), in that
    // order.
    view = finder.findRequiredView(source, R.id.mystudio_Interaction, "method 'myHu' and method 'Interaction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myHu();
        target.Interaction();
      }
    });
    view = finder.findRequiredView(source, R.id.mystudio_myinfo, "method 'myinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myinfo();
      }
    });
    view = finder.findRequiredView(source, R.id.mystudio_statistics, "method 'Statistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Statistics();
      }
    });
  }

  /**
   * Clears the fourteen view fields set in bind. Click listeners are not touched here.
   */
  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_name = null;
    target.img_back = null;
    target.img_right = null;
    target.lay_right = null;
    target.img_icon = null;
    target.tv_info = null;
    target.tv_money = null;
    target.tv_bing = null;
    target.tv_yao = null;
    target.tv_yes = null;
    target.tv_no = null;
    target.bt_mystudio_pay = null;
    target.ll_service_msg = null;
  }
}
