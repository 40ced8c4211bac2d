/*
 * Wires the detail screen's widget fields to views in its layout and clears them again. bind looks
 * up each view by resource id through the supplied Finder, casts it to the field's type and stores
 * it on the target activity. unbind sets the same seventeen fields back to null. Both methods
 * touch the same set of fields, so a field added to one must be added to the other.
 */
package com.bellalor.jiatingfubao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.wy.widget.MyListView;

/**
 * The type bound on T lets the binder assign the activity's package-private widget fields
 * directly, which works because this class sits in the same package.
 */
public class ServiceDetailActivity$$ViewBinder<T extends ServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is absent
   * from source, so every listed id must exist in the inflated layout. castView then converts the
   * view to the field's declared type and uses the same id and label in its error message.
   */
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
    view = finder.findRequiredView(source, R.id.service_creat_time, "field 'serviceCreatTime'");
    target.serviceCreatTime = finder.castView(view, R.id.service_creat_time, "field 'serviceCreatTime'");
    view = finder.findRequiredView(source, R.id.tv_service_content, "field 'tvServiceContent'");
    target.tvServiceContent = finder.castView(view, R.id.tv_service_content, "field 'tvServiceContent'");
    view = finder.findRequiredView(source, R.id.room_ratingbar, "field 'roomRatingbar'");
    target.roomRatingbar = finder.castView(view, R.id.room_ratingbar, "field 'roomRatingbar'");
    view = finder.findRequiredView(source, R.id.bt_comment_submit, "field 'btCommentSubmit'");
    target.btCommentSubmit = finder.castView(view, R.id.bt_comment_submit, "field 'btCommentSubmit'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    // The label names the field lvReply while the id is lv_service_reply; the label only feeds
    // error text, so the mismatch does not affect binding.
    view = finder.findRequiredView(source, R.id.lv_service_reply, "field 'lvReply'");
    target.lvReply = finder.castView(view, R.id.lv_service_reply, "field 'lvReply'");
    view = finder.findRequiredView(source, R.id.ll_edReply, "field 'll_edReply'");
    target.ll_edReply = finder.castView(view, R.id.ll_edReply, "field 'll_edReply'");
    view = finder.findRequiredView(source, R.id.bt_service_reply, "field 'btServiceReply'");
    target.btServiceReply = finder.castView(view, R.id.bt_service_reply, "field 'btServiceReply'");
    view = finder.findRequiredView(source, R.id.et_service_reply_content, "field 'etServiceReplyContent'");
    target.etServiceReplyContent = finder.castView(view, R.id.et_service_reply_content, "field 'etServiceReplyContent'");
    view = finder.findRequiredView(source, R.id.tv_service_result, "field 'tvServiceResult'");
    target.tvServiceResult = finder.castView(view, R.id.tv_service_result, "field 'tvServiceResult'");
    view = finder.findRequiredView(source, R.id.ll_service_doctor_result, "field 'llServiceDoctorResult'");
    target.llServiceDoctorResult = finder.castView(view, R.id.ll_service_doctor_result, "field 'llServiceDoctorResult'");
  }

  /**
   * Dropping every reference lets the views be collected once the target is done with them; any of
   * these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleBackLy = null;
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightTv = null;
    target.titleRight = null;
    target.serviceCreatTime = null;
    target.tvServiceContent = null;
    target.roomRatingbar = null;
    target.btCommentSubmit = null;
    target.etComment = null;
    target.lvReply = null;
    target.ll_edReply = null;
    target.btServiceReply = null;
    target.etServiceReplyContent = null;
    target.tvServiceResult = null;
    target.llServiceDoctorResult = null;
  }
}
