/*
 * Binds the ten view fields of a Receive2Fragment from the frag_receive2 layout and releases them
 * again. bind looks each view up by its resource id, casts it to the type of the matching field
 * and assigns it. unbind sets the same fields back to null. The quoted field names passed with
 * each lookup only label the view in ButterKnife's error messages.
 */
package com.bellalor.jiatingfubao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.wy.widget.MyGridView;

public class Receive2Fragment$$ViewBinder<T extends Receive2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with an error naming the field when the id is absent
   * from source, so every one of the ten ids must be present in the layout. castView converts the
   * found view to the declared field type, for example ImageView for send_btn and MyGridView for
   * mg_photo.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_receive2_btn, "field 'send_btn'");
    target.send_btn = finder.castView(view, R.id.frag_receive2_btn, "field 'send_btn'");
    view = finder.findRequiredView(source, R.id.frag_receive2_et, "field 'et_send'");
    target.et_send = finder.castView(view, R.id.frag_receive2_et, "field 'et_send'");
    view = finder.findRequiredView(source, R.id.frag_receive2_lay1, "field 'lay1'");
    target.lay1 = finder.castView(view, R.id.frag_receive2_lay1, "field 'lay1'");
    view = finder.findRequiredView(source, R.id.frag_receive2_lay2, "field 'lay2'");
    target.lay2 = finder.castView(view, R.id.frag_receive2_lay2, "field 'lay2'");
    view = finder.findRequiredView(source, R.id.frag_receive2_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.frag_receive2_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.frag_receive2_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.frag_receive2_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.frag_receive2_photo, "field 'btn_photo'");
    target.btn_photo = finder.castView(view, R.id.frag_receive2_photo, "field 'btn_photo'");
    view = finder.findRequiredView(source, R.id.frag_receive2_sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.frag_receive2_sc, "field 'sc'");
    view = finder.findRequiredView(source, R.id.frag_receive2_picture, "field 'btn_pict'");
    target.btn_pict = finder.castView(view, R.id.frag_receive2_picture, "field 'btn_pict'");
    view = finder.findRequiredView(source, R.id.frag_receive2_info_img, "field 'mg_photo'");
    target.mg_photo = finder.castView(view, R.id.frag_receive2_info_img, "field 'mg_photo'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views after unbinding and any later
   * access to them meets null.
   */
  @Override public void unbind(T target) {
    target.send_btn = null;
    target.et_send = null;
    target.lay1 = null;
    target.lay2 = null;
    target.btn_back = null;
    target.tv_title = null;
    target.btn_photo = null;
    target.sc = null;
    target.btn_pict = null;
    target.mg_photo = null;
  }
}
