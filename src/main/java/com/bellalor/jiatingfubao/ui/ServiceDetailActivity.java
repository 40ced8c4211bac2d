/*
 * Shows one service record passed in through the launching intent and lets the user rate it and
 * exchange replies with the service provider. setContentView inflates and binds the layout, reads
 * the record, status and style extras, and starts a background load of the reply list for that
 * style. initView fills the header, content, time and rating widgets from the record. Clicks
 * either submit a rating through CommentTask or post a reply through the task that matches style.
 * Each reply task refills the shared replyAdapter from the list the server returns on success.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ServiceReplyAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.ServiceRecord;
import com.bellalor.jiatingfubao.bean.ServiceReplyItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener; initView registers it on the back area, the rating submit button
 * and the reply button.
 */
public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener{

	@Bind(R.id.title_back)
	ImageView titleBack;
	@Bind(R.id.title_back_ly)
	LinearLayout titleBackLy;
	@Bind(R.id.title_name)
	TextView titleName;
	@Bind(R.id.title_right_img)
	ImageView titleRightImg;
	@Bind(R.id.title_right_tv)
	TextView titleRightTv;
	@Bind(R.id.title_right)
	LinearLayout titleRight;
	@Bind(R.id.service_creat_time)
	TextView serviceCreatTime;
	@Bind(R.id.tv_service_content)
	TextView tvServiceContent;
	@Bind(R.id.room_ratingbar)
	RatingBar roomRatingbar;
	@Bind(R.id.bt_comment_submit)
	Button btCommentSubmit;
	@Bind(R.id.et_comment)
	EditText etComment;
	@Bind(R.id.lv_service_reply)
	MyListView lvReply;
	@Bind(R.id.ll_edReply)
	LinearLayout ll_edReply;
	@Bind(R.id.bt_service_reply)
	Button btServiceReply;
	@Bind(R.id.et_service_reply_content)
	EditText etServiceReplyContent;
	@Bind(R.id.tv_service_result)
	TextView tvServiceResult;
	@Bind(R.id.ll_service_doctor_result)
	LinearLayout llServiceDoctorResult;

	/**
	 * Deserialized from the "serviceDetail" extra; setContentView and initView dereference it
	 * without a null check, so the launching intent must supply it.
	 */
	ServiceRecord serviceDetail;
	ServiceReplyAdapter replyAdapter;
	//1表示保姆，2表示月嫂，3表示医生
	int style;
	/**
	 * Read from the "serviceStatus" extra and defaults to 0; initView treats 2 and 3 as a finished
	 * service whose rating form is locked.
	 */
	int serviceStatus;
	/**
	 * Binding happens before the style switch because each reply loader calls lvReply.setAdapter,
	 * which needs the bound view.
	 */
	@Override 
	public void setContentView(){
		super.setContentView();
		setContentView(R.layout.activity_service_detail);
		ButterKnife.bind(this);
		serviceDetail=(ServiceRecord) getIntent().getSerializableExtra("serviceDetail");
		serviceStatus=getIntent().getIntExtra("serviceStatus", 0);
		System.out.println("serviceStatus===="+serviceStatus);
		System.out.println("record_id===="+serviceDetail.getId());
		style=getIntent().getIntExtra("style", 0);
		// A missing or unknown style (default 0) starts no load and leaves replyAdapter null.
		switch (style) {
		case 1:
			getBaomuReply(serviceDetail.getId());
			break;
		case 2:
			getYuesaoReply(serviceDetail.getId());
			break;
		case 3:
			getDoctorReply(serviceDetail.getId());
			break;
		default:
			break;
		}
	}
	/**
	 * A fresh adapter is attached before the task starts so that handleResponse has an adapter to
	 * fill; the list stays empty until the response arrives.
	 */
	private void getDoctorReply(String id) {
		replyAdapter=new ServiceReplyAdapter(this);
		lvReply.setAdapter(replyAdapter);
		GetDoctorReplyTask task=new GetDoctorReplyTask(id);
		task.setDialogCancel(this, false, "", task);
		task.execute();
	}

	private void getBaomuReply(String id) {
		replyAdapter=new ServiceReplyAdapter(this);
		lvReply.setAdapter(replyAdapter);
		GetBaomuReplyTask task=new GetBaomuReplyTask(id);
		task.setDialogCancel(this, false, "", task);
		task.execute();
	}
	private void getYuesaoReply(String id) {
		replyAdapter=new ServiceReplyAdapter(this);
		lvReply.setAdapter(replyAdapter);
		GetYuesaoReplyTask task=new GetYuesaoReplyTask(id);
		task.setDialogCancel(this, false, "", task);
		task.execute();
	}
	@Override
	public void initView(){
		titleName.setText("服务详情");
		titleBackLy.setOnClickListener(this);
		btCommentSubmit.setOnClickListener(this);
		btServiceReply.setOnClickListener(this);
		// A non-empty title is shown in the result row; an empty title hides the whole row rather
		// than showing a blank label.
		if(!serviceDetail.getTitle().equals("")){
			llServiceDoctorResult.setVisibility(View.VISIBLE);
			tvServiceResult.setText(serviceDetail.getTitle());
		}else {
			llServiceDoctorResult.setVisibility(View.GONE);
		}
		
		if(serviceDetail.getContent()!=null){
			tvServiceContent.setText(serviceDetail.getContent());
		}
		if(serviceDetail.getCreate_time()!=null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			// create_time is in seconds, so appending three zeros to the string gives the
			// milliseconds Date expects: "1700000000" becomes "1700000000000".
			String time = sdf.format(new Date(Long.parseLong(serviceDetail.getCreate_time()+"000")));
			serviceCreatTime.setText(time);
		}
		// Statuses 2 and 3 mark the service as ended. The submit button is disabled and relabeled,
		// the comment box and rating bar become read-only, and any stored evaluation text and
		// score are shown instead.
		if(serviceStatus==3||serviceStatus==2){
			btCommentSubmit.setClickable(false);
			btCommentSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
			btCommentSubmit.setText("该服务已结束");
			etComment.setEnabled(false);
			roomRatingbar.setIsIndicator(true);
			if(serviceDetail.getPingjia_content()!=null){
				etComment.setText(serviceDetail.getPingjia_content());
			}
			if(serviceDetail.getPingjia_score()!=null){
				// The score is stored as text, so "4.5" parses to 4.5f for the bar.
				roomRatingbar.setRating(Float.parseFloat(serviceDetail.getPingjia_score()));
			}
			
		}else {
			System.out.println("serviceDetail.getP_status()====="+serviceDetail.getP_status());
			// For a service that has not ended, p_status "1" means an evaluation already exists
			// and locks the form the same way; any other value leaves the form editable.
			if(serviceDetail.getP_status().equals("1")){
				btCommentSubmit.setClickable(false);
				btCommentSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
				btCommentSubmit.setText("已评价");
				etComment.setEnabled(false);
				roomRatingbar.setIsIndicator(true);
				if(serviceDetail.getPingjia_content()!=null){
					etComment.setText(serviceDetail.getPingjia_content());
				}
				if(serviceDetail.getPingjia_score()!=null){
					roomRatingbar.setRating(Float.parseFloat(serviceDetail.getPingjia_score()));
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_ly:
			finish();
			break;
		case R.id.bt_comment_submit:
			// The rating float becomes text through concatenation, so 3.0f is sent as "3.0"; style
			// picks the endpoint inside the task.
			CommentTask task=new CommentTask(serviceDetail.getSer_content_id(),roomRatingbar.getRating()+"",etComment.getText().toString(),serviceDetail.getId(),style);
			task.setDialogCancel(this, false, "", task);
			task.execute();
			break;
		case R.id.bt_service_reply:
			// An empty reply is rejected with a toast before any request is made.
			if(etServiceReplyContent.getText()==null||etServiceReplyContent.getText().length()==0||etServiceReplyContent.getText().toString().equals("")){
				Toast.makeText(this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
			}else {
				// style again selects the provider-specific endpoint; an unknown style posts
				// nothing.
				switch (style) {
				case 1:
					ReplyBaomuTask replyBaomuTask=new ReplyBaomuTask(serviceDetail.getId(), etServiceReplyContent.getText().toString());
					replyBaomuTask.setDialogCancel(this, false, "", replyBaomuTask);
					replyBaomuTask.execute();
					break;
				case 2:
					ReplyYuesaoTask replyYuesaoTask=new ReplyYuesaoTask(serviceDetail.getId(), etServiceReplyContent.getText().toString());
					replyYuesaoTask.setDialogCancel(this, false, "", replyYuesaoTask);
					replyYuesaoTask.execute();
					break;
				case 3:
					ReplyDoctorTask replyDoctorTask=new ReplyDoctorTask(serviceDetail.getId(), etServiceReplyContent.getText().toString());
					replyDoctorTask.setDialogCancel(this, false, "", replyDoctorTask);
					replyDoctorTask.execute();
					break;

				default:
					break;
				}
			}
			
		default:
			break;
		}
	}
	/**
	 * Posts the rating, comment text and record id to the endpoint for the given style, and closes
	 * the screen on success.
	 */
	class CommentTask extends BaseAsyncTask {
		String ser_content_id,score,content,pid;
		int style;
		
		
		public CommentTask(String ser_content_id, String score, String content,
				String pid,int style) {
			super();
			this.ser_content_id = ser_content_id;
			this.score = score;
			this.content = content;
			this.pid = pid;
			this.style=style;
		}
		public String networkRequests() {
			
			// A style other than 1 to 3 makes no request and returns null, leaving results as it
			// was.
			if(style==1){
				results=AppClient.CommentService(ser_content_id, score, content, pid);
			}else if(style==2){
				results=AppClient.CommentYuesaoService(ser_content_id, score, content, pid);
			}else if(style==3){
				results=AppClient.CommentDoctorService(ser_content_id, score, content, pid);
			}else {
				return null;
			}
			return results;
		}

		/**
		 * Errcode 1 closes the screen after a success toast, and -1 shows a failure toast; any
		 * other code leaves the screen unchanged.
		 */
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode()==1) {
				Toast.makeText(ServiceDetailActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if(errcode.getErrcode()==-1){
				Toast.makeText(ServiceDetailActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
	/**
	 * Loads the replies for a record and shows the reply input row only when the server returned a
	 * list.
	 */
	class GetDoctorReplyTask extends BaseAsyncTask{
		String  pid;
		
		
		public GetDoctorReplyTask(String pid) {
			super();
			this.pid = pid;
		}
		
		@Override
		public String networkRequests() {
			
			return results=AppClient.getDoctorReply(pid);
		}
		
		@Override
		public void handleResponse() {
			Errcode errcode=JsonParser.getErrcode(results);
			if(errcode.getErrcode()==1){
				List<ServiceReplyItem> list=JsonParser.getServiceReplyList(results).getList();
				replyAdapter.setlist(list);
				replyAdapter.notifyDataSetChanged();
				// A null list hides the input row, but an empty, non-null list still shows it.
				if(list!=null){
					ll_edReply.setVisibility(View.VISIBLE);
				}else {
					ll_edReply.setVisibility(View.GONE);
				}
			}else {
				ll_edReply.setVisibility(View.GONE);
			}
		}
		
		
	}
	/**
	 * Same flow as GetDoctorReplyTask against the style-1 reply endpoint.
	 */
	class GetBaomuReplyTask extends BaseAsyncTask{
		String  pid;
		
		
		public GetBaomuReplyTask(String pid) {
			super();
			this.pid = pid;
		}
		
		@Override
		public String networkRequests() {
			
			return results=AppClient.getBaomuReply(pid);
		}
		
		@Override
		public void handleResponse() {
			Errcode errcode=JsonParser.getErrcode(results);
			if(errcode.getErrcode()==1){
				List<ServiceReplyItem> list=JsonParser.getServiceReplyList(results).getList();
				replyAdapter.setlist(list);
				replyAdapter.notifyDataSetChanged();
				
				if(list!=null){
					ll_edReply.setVisibility(View.VISIBLE);
				}else {
					ll_edReply.setVisibility(View.GONE);
				}
			}else {
				ll_edReply.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Same flow as GetDoctorReplyTask against the style-2 reply endpoint.
	 */
	class GetYuesaoReplyTask extends BaseAsyncTask{
		String  pid;
		
		
		public GetYuesaoReplyTask(String pid) {
			super();
			this.pid = pid;
		}
		
		@Override
		public String networkRequests() {
			
			return results=AppClient.getYuesaoReply(pid);
		}
		
		@Override
		public void handleResponse() {
			Errcode errcode=JsonParser.getErrcode(results);
			if(errcode.getErrcode()==1){
				List<ServiceReplyItem> list=JsonParser.getServiceReplyList(results).getList();
				replyAdapter.setlist(list);
				replyAdapter.notifyDataSetChanged();
				if(list!=null){
					ll_edReply.setVisibility(View.VISIBLE);
				}else {
					ll_edReply.setVisibility(View.GONE);
				}
			}else {
				ll_edReply.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Posts a reply for style 1. The response carries the updated reply list, which replaces the
	 * adapter's contents, so no separate reload is needed.
	 */
	class ReplyBaomuTask extends BaseAsyncTask{
		private String pid;
		private String content;
		
		public ReplyBaomuTask(String pid, String content) {
			super();
			this.pid = pid;
			this.content = content;
		}
		
		@Override
		public String networkRequests() {
			return results=AppClient.ReplyBaomu(pid, content);
		}
		
		@Override
		public void handleResponse() {
			Errcode errcode=JsonParser.getErrcode(results);
			if(errcode.getErrcode()==1){
				List<ServiceReplyItem> list=JsonParser.getServiceReplyList(results).getList();
				replyAdapter.setlist(list);
				replyAdapter.notifyDataSetChanged();
				// The input is cleared only on success, so a failed post keeps the typed text for
				// another try.
				etServiceReplyContent.setText("");
				ll_edReply.setVisibility(View.VISIBLE);
			}else {
				Toast.makeText(ServiceDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}
	/**
	 * Same as ReplyBaomuTask for style 2.
	 */
	class ReplyYuesaoTask extends BaseAsyncTask{
		private String pid;
		private String content;
		
		public ReplyYuesaoTask(String pid, String content) {
			super();
			this.pid = pid;
			this.content = content;
		}
		
		@Override
		public String networkRequests() {
			return results=AppClient.ReplyYuesao(pid, content);
		}
		
		@Override
		public void handleResponse() {
			Errcode errcode=JsonParser.getErrcode(results);
			if(errcode.getErrcode()==1){
				List<ServiceReplyItem> list=JsonParser.getServiceReplyList(results).getList();
				replyAdapter.setlist(list);
				replyAdapter.notifyDataSetChanged();
				etServiceReplyContent.setText("");
				ll_edReply.setVisibility(View.VISIBLE);
			}else {
				Toast.makeText(ServiceDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Same as ReplyBaomuTask for style 3.
	 */
	class ReplyDoctorTask extends BaseAsyncTask{
		private String pid;
		private String content;
		
		public ReplyDoctorTask(String pid, String content) {
			super();
			this.pid = pid;
			this.content = content;
		}
		
		@Override
		public String networkRequests() {
			return results=AppClient.ReplyDoctor(pid, content);
		}
		
		@Override
		public void handleResponse() {
			Errcode errcode=JsonParser.getErrcode(results);
			if(errcode.getErrcode()==1){
				List<ServiceReplyItem> list=JsonParser.getServiceReplyList(results).getList();
				replyAdapter.setlist(list);
				replyAdapter.notifyDataSetChanged();
				etServiceReplyContent.setText("");
				ll_edReply.setVisibility(View.VISIBLE);
			}else {
				Toast.makeText(ServiceDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
}
