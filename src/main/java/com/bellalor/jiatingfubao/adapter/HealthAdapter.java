/*
 * Binds BlessListItem posts into item_bless rows with avatar, post time, title, content, counts
 * and a picture grid. It runs three server calls through the inner ZanAsyncTask: fetching a post's
 * share settings, sharing the post, and praising it. Tapping the title or the comments area opens
 * ReceiveActivity with the item, the share icon opens a dialog, and the praise area sends a praise
 * request. Share-channel choices live in the adapter's shi and chang fields, which the dialog's
 * checkboxes and the fetched settings keep in step.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.bellalor.jiatingfubao.ui.ReceiveActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.widget.CircleImageView;
import com.wy.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthAdapter extends ArrayListAdapter<BlessListItem> {

	private Handler handler;
	private DisplayImageOptions options;
	/**
	 * The share dialog currently open. A successful share response dismisses whichever dialog this
	 * field holds at that moment.
	 */
	Dialog showDialog;
	/**
	 * Share channel flags: 1 means selected, 0 means not. They are adapter fields, reset from the
	 * checkboxes each time a share dialog opens.
	 */
	int chang = 0;
	int shi = 1;
    private PatientDetailActivity context;

    /**
     * The Activity is cast to PatientDetailActivity, so only that activity may create this
     * adapter. It is then passed to each BlessPicsAdapter.
     */
    public HealthAdapter(Activity context) {
		super(context);
        this.context = (PatientDetailActivity) context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_bless, null);
			holder = new ViewHolder();
			holder.img_icon = (CircleImageView) convertView
					.findViewById(R.id.item_bless_img);
			holder.lay_comments = (LinearLayout) convertView
					.findViewById(R.id.item_bless_comments);
			holder.tv_comments_count = (TextView) convertView
					.findViewById(R.id.item_bless_comments_count);
			holder.lay_praise = (LinearLayout) convertView
					.findViewById(R.id.item_bless_praise);
			holder.tv_praise_count = (TextView) convertView
					.findViewById(R.id.item_bless_praise_count);
			// tv_content holds the item_bless_title view and tv_title holds the item_bless_content
			// view. As a result, item.getContent() fills the title slot and item.getTitle() fills
			// the content slot.
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.item_bless_title);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.item_bless_content);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.item_bless_date);
			holder.img_share = (ImageView) convertView
					.findViewById(R.id.item_bless_share);
			holder.gv_pics = (MyGridView) convertView
					.findViewById(R.id.gv_item_pics);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (getList() != null && getList().size() > 0) {

			final BlessListItem item = getList().get(position);

			// The comments, praise and share controls are hidden on every bind, but their click
			// listeners below are still attached.
			holder.lay_comments.setVisibility(View.GONE);
			holder.lay_praise.setVisibility(View.GONE);
			holder.img_share.setVisibility(View.GONE);
			if (item != null) {
				// An empty face URL skips loading, leaving whatever image the recycled view
				// already held.
				if (!StringUtils.isEmpty(item.getFace())) {
					ImageLoader.getInstance().displayImage(item.getFace(),
							holder.img_icon, options);
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String date = null;
				try {
					// AddTime is epoch seconds, and times 1000 gives milliseconds, e.g.
					// "1600000000" gives 1600000000000L. If AddTime is empty, date stays null and
					// setText(null) shows empty text. A parse failure skips setText entirely.
					if (!StringUtils.isEmpty(item.getAddTime())) {
						date = sdf.format(new Date(Long.parseLong(item
								.getAddTime()) * 1000));
					}
					holder.tv_date.setText(date);
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.tv_comments_count.setText(item.getRcount());
				holder.tv_praise_count.setText(item.getZan());
				holder.tv_title.setText(item.getTitle());
				holder.tv_content.setText(item.getContent());
				// A new BlessPicsAdapter is built on each bind from item.getPics(). When pics is
				// null, the grid keeps the adapter it already had.
				if (item.getPics() != null) {
                    BlessPicsAdapter adapter = new BlessPicsAdapter(context, item.getPics());
                    holder.gv_pics.setAdapter(adapter);
                }

			}

			// The comments area and the title both open ReceiveActivity with this bind's post
			// under the extra "item".
			holder.lay_comments.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, ReceiveActivity.class).putExtra("item", item));
				}
			});
			
			holder.tv_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, ReceiveActivity.class).putExtra("item", item));
				}
			});
			
			holder.img_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog(item.getId());
				}
			});

			holder.lay_praise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A task built with only an id has type 0, so networkRequests falls through to
					// AppClient.Zan.
					ZanAsyncTask task = new ZanAsyncTask(item.getId());
					task.setDialogCancel(mContext, false, "", task);
					task.setShowDialog(false);
					task.execute();

				}
			});
		}
		return convertView;
	}

	/**
	 * uid is the post id sent with both the fetch and the share request. The dialog is shown, the
	 * flags are read from the checkboxes, and listeners are attached. Last, a type 1 task fills
	 * the title and checkboxes from the server. Because the listeners are already attached, those
	 * setChecked calls also update shi and chang.
	 */
	private void dialog(String uid) {
		showDialog = new Dialog(mContext, R.style.FullScreenDialog);
		Display display = mContext.getWindowManager().getDefaultDisplay();
		View main = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_share, null);
		// Width is five sixths of the display width, e.g. 1080 px gives 900 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				display.getWidth() * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		showDialog.setContentView(main, params);
		showDialog.show();
		showDialog.setCancelable(true);
		showDialog.setCanceledOnTouchOutside(true);
		showDialog.getWindow().setGravity(Gravity.CENTER);

		final EditText et_title = (EditText) main
				.findViewById(R.id.dialog_share_title);
		TextView tv_close = (TextView) main.findViewById(R.id.dialog_share_delete);
		ImageView img_share = (ImageView) main.findViewById(R.id.dialog_share_save);
		CheckBox cb_shi = (CheckBox)main.findViewById(R.id.dialog_share_shi);
		CheckBox cb_chang = (CheckBox)main.findViewById(R.id.dialog_share_chang);
		// Seeds the flags from the checkboxes' starting states, so a share made without any toggle
		// uses what is shown.
		shi = cb_shi.isChecked() ? 1 : 0;
		chang = cb_chang.isChecked() ? 1 : 0;
		
		
		cb_shi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					shi = 1;
				} else {
					shi = 0;
				}
				
				
			}
		});
		
		cb_chang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					chang = 1;
				} else {
					chang = 0;
				}
			}
		});
		
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog.dismiss();
			}
		});

		img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sharing needs a non-empty title and at least one channel. Only then is a type 2
				// task sent with the current flags and title.
				if (StringUtils.isEmpty(et_title.getText().toString())) {
					Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
				} else if(shi==0&&chang==0){
					Toast.makeText(mContext, "请选择分享到对应频道", Toast.LENGTH_SHORT).show();
				}else {
					ZanAsyncTask task = new ZanAsyncTask(2,uid,shi,chang,et_title.getText().toString());
					task.setDialogCancel(mContext, true, "", task);
					task.setShowDialog(false);
					task.execute();
				}
			}
		});
		ZanAsyncTask task = new ZanAsyncTask(1, uid, et_title, cb_shi,
				cb_chang);
		task.setDialogCancel(mContext, true, "", task);
		task.setShowDialog(false);
		task.execute();
	}

	static class ViewHolder {
		TextView tv_title, tv_content, tv_date, tv_comments_count,
				tv_praise_count;
		ImageView img_share;
		LinearLayout lay_comments,lay_praise;
		CircleImageView img_icon;
		MyGridView gv_pics;
	}

	/**
	 * Picks its request from type and leaves the response in results for handleResponse. Each
	 * constructor maps to one request: type 1 with the dialog's widgets fetches share settings,
	 * type 2 with flags and title shares, and the id-only form praises.
	 */
	private class ZanAsyncTask extends BaseAsyncTask {

		private EditText tv_title;
		private CheckBox cb_shi, cb_chang;
		private String id, title;
		private int type, type1, type2;
		
		public ZanAsyncTask(String id) {
			this.id = id;
		}
		
		public ZanAsyncTask(int type,String id, EditText tv_title, CheckBox cb_shi,
				CheckBox cb_chang) {
			this.type = type;
			this.id = id;
			this.tv_title = tv_title;
			this.cb_shi = cb_shi;
			this.cb_chang = cb_chang;
		}
		
		public ZanAsyncTask(int type,String uid,int shi,int chang,String title){
			this.type = type;
			this.id = uid;
			this.type1 = shi;
			this.type2 = chang;
			this.title = title;
		}

		@Override
		public String networkRequests() {
			if (type == 1) {
				results = AppClient.GetShare(id);
				return results;
			}else if (type == 2) {
				results = AppClient.share(type1, type2, id, title);
				return results;
			}else{
				results = AppClient.Zan(id);
				return results;
			}
		}

		/**
		 * Errcode 1 means success and -1 means failure, and any other code shows nothing. On
		 * failure, a type 1 fetch stays silent while share and praise show a toast.
		 */
		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				if (type == 1) {
					try {
						String shi,chang;
						JSONObject json = new JSONObject(results);
						// The post's settings sit under "list". "title" fills the title box, and
						// "type" and "type1" set the shi and chang checkboxes, each checked only
						// when its value is exactly "1".
						JSONObject json1 = new JSONObject(json.getString("list"));
						tv_title.setText(json1.getString("title"));
						shi = json1.getString("type");
						chang = json1.getString("type1");
						if (shi.equals("1")) {
							cb_shi.setChecked(true);
						}else{
							cb_shi.setChecked(false);
						}
						if (chang.equals("1")) {
							cb_chang.setChecked(true);
						}else{
							cb_chang.setChecked(false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else if(type == 2){
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					showDialog.dismiss();
				} 
				else {
					Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
					// Message 1 goes to the Handler from setHandler, which must have been set
					// before any praise.
					handler.sendEmptyMessage(1);
				}
			}else if(errcode.getErrcode()==-1){
				if (type == 1) {
					
				}else if(type == 2){
					Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. Each URI is recorded
	 * in a synchronized list, so later loads of the same URI appear without the fade.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
