/*
 * Fills each row of a blessing list with the item's avatar, time, comment and praise counts, title
 * and content, and connects the row's buttons to server requests. All network work goes through
 * the inner ZanAsyncTask, whose type field selects both the AppClient call in networkRequests and
 * the reaction in handleResponse: 1 loads a post's current share settings into the share dialog, 2
 * submits a share, 3 deletes, 4 sets an admin, and any other value (0 by default) sends a praise.
 * The share dialog and the channel flags shi and chang are adapter fields shared by dialog() and
 * the task callbacks. As a result, a successful share dismisses whichever share dialog was opened
 * last. Delete and praise results reach the host through the Handler given to setHandler, as
 * message 1.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
import com.bellalor.jiatingfubao.fragment.PatientFragment;
import com.bellalor.jiatingfubao.fragment.ReceiveFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminBlessAdapter extends ArrayListAdapter<BlessListItem> {

	/**
	 * The share dialog most recently built by dialog(). It is replaced on every call and dismissed
	 * by a successful type-2 response.
	 */
	Dialog showDialog;
	/**
	 * Share-channel flags sent with the share request, where 1 means selected and 0 means not.
	 * They live on the adapter and are reset from the checkboxes each time a share dialog opens.
	 * shi starts as selected and chang as unselected.
	 */
	int chang = 0;
	int shi = 1;
	@SuppressWarnings("unused")
    private DisplayImageOptions options;
	/**
	 * Typed as MyStudioActivity so the comment and title clicks can call changeFragment.
	 */
	private MyStudioActivity context;
	/**
	 * May be null. The delete branch of handleResponse checks for that before sending.
	 */
	private Handler handler;

	/**
	 * The cast means this adapter can only be built with a MyStudioActivity. Any other Activity
	 * throws ClassCastException here.
	 */
	public AdminBlessAdapter(Activity context) {
		super(context);
		this.context = (MyStudioActivity) context;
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
			holder.img_icon = (CircleImageView) convertView.findViewById(R.id.item_bless_img);
			holder.lay_comments = (LinearLayout) convertView.findViewById(R.id.item_bless_comments);
			holder.tv_comments_count = (TextView) convertView.findViewById(R.id.item_bless_comments_count);
			holder.lay_praise = (LinearLayout) convertView.findViewById(R.id.item_bless_praise);
			holder.tv_praise_count = (TextView) convertView.findViewById(R.id.item_bless_praise_count);
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_bless_title);
			holder.tv_title = (TextView) convertView.findViewById(R.id.item_bless_content);
			holder.tv_date = (TextView) convertView.findViewById(R.id.item_bless_date);
			holder.img_share = (ImageView) convertView.findViewById(R.id.item_bless_share);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.item_bless_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With a null or empty list, the view is returned without binding data or listeners.
		if (getList() != null && getList().size() > 0) {
			
			final BlessListItem item = getList().get(position);
			holder.tv_delete.setVisibility(View.VISIBLE);
			if (item != null) {
				// With an empty face URL no load starts, so a recycled row keeps its previous
				// avatar.
				if (!StringUtils.isEmpty(item.getFace()))
					ImageLoader.getInstance().displayImage(item.getFace(), holder.img_icon, options);
				// addTime holds seconds and is multiplied by 1000 for Date, so "1500000000"
				// becomes 1500000000000 ms. If parsing throws, setText is skipped and a recycled
				// row keeps its earlier date. If addTime is empty, time stays null and the date is
				// blanked.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String time = null;
				try {
					if (!StringUtils.isEmpty(item.getAddTime())){
						time = sdf.format(new Date(Long.parseLong(item.getAddTime()) * 1000));
					}
					holder.tv_date.setText(time);
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.tv_comments_count.setText(item.getRcount());
				holder.tv_praise_count.setText(item.getZan());
				holder.tv_title.setText(item.getTitle());
				holder.tv_content.setText(item.getContent());
			}
			
			// The listeners are set again on every bind so that each one captures the item now at
			// this position, not the one the recycled view showed before.
			holder.lay_comments.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.changeFragment(
							new ReceiveFragment(),
							item);
				}
			});
			
			holder.tv_title.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.changeFragment(
							new ReceiveFragment(),
							item);
				}
			});
			
			holder.tv_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showdialog(item.getId());
				}
			});
			
			holder.img_share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog(item.getId());
				}
			});
			
			holder.lay_praise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A bare id leaves type at 0, so networkRequests falls through to the praise
					// call.
					ZanAsyncTask asyncTask = new ZanAsyncTask(item.getId());
					asyncTask.setDialogCancel(mContext, false, "", asyncTask);
					asyncTask.setShowDialog(false);
					asyncTask.execute();
				}
			});
		}
		return convertView;
	}
	
	/**
	 * The dialog is sized to 5/6 of the display width, so a 1080 px wide display gives 900 px. It
	 * opens before its fields are filled, and a type-1 request then loads the stored title and
	 * channel choices into it.
	 */
	private void dialog(final String uid) {
		showDialog = new Dialog(mContext, R.style.FullScreenDialog);
		// 获取Dialog布局
		Display display = mContext.getWindowManager().getDefaultDisplay();
		View main = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(display.getWidth()*5/6, LinearLayout.LayoutParams.WRAP_CONTENT);
		showDialog.setContentView(main, params);
		// 让弹出层在界面最前端显示
		showDialog.show();
		showDialog.setCancelable(true);
		// 点击对话框外部时关闭
		showDialog.setCanceledOnTouchOutside(true);
		// 让弹出层在屏幕中间显示
		showDialog.getWindow().setGravity(Gravity.CENTER);
		// 获取显示的内容并赋值
		final EditText et_title = (EditText) main.findViewById(R.id.dialog_share_title);
		TextView tv_close = (TextView) main.findViewById(R.id.dialog_share_delete);
		ImageView img_share = (ImageView) main.findViewById(R.id.dialog_share_save);
		final CheckBox cb_shi = (CheckBox) main.findViewById(R.id.dialog_share_shi);
		final CheckBox cb_chang = (CheckBox) main.findViewById(R.id.dialog_share_chang);
		// The flags are reset from the freshly inflated checkboxes, because the previous dialog
		// may have left other values in these shared fields.
		shi = cb_shi.isChecked() ? 1 : 0;
		chang = cb_chang.isChecked() ? 1 : 0;
		
		// These listeners keep shi and chang in step with the boxes. That includes changes made by
		// setChecked when the type-1 response arrives.
		cb_shi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					shi = 1;
				} else {
					shi = 0;
				}
			}
		});
		
		cb_chang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					chang = 1;
				} else {
					chang = 0;
				}
			}
		});
		
		tv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog.dismiss();
			}
		});
		
		img_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: the title must be non-empty, and then at least one
				// channel flag must be 1. Only then is the type-2 share sent, carrying shi and
				// chang as type1 and type2.
				if (StringUtils.isEmpty(et_title.getText().toString())) {
					Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
				} else if (shi == 0 && chang == 0) {
					Toast.makeText(mContext, "请选择分享到对应频道", Toast.LENGTH_SHORT).show();
				} else {
					ZanAsyncTask asyncTask = new ZanAsyncTask(2, uid, shi, chang, et_title.getText().toString());
					asyncTask.setDialogCancel(mContext, true, "", asyncTask);
					asyncTask.setShowDialog(false);
					asyncTask.execute();
				}
			}
		});
		
		//获取分享信息
		ZanAsyncTask asyncTask = new ZanAsyncTask(1, uid, et_title, cb_shi, cb_chang);
		// The type-1 request starts after the listeners are registered, so its setChecked calls
		// also update shi and chang.
		asyncTask.setDialogCancel(mContext, true, "", asyncTask);
		asyncTask.setShowDialog(false);
		asyncTask.execute();
	}
	
	/**
	 * Asks for confirmation. Only the positive button sends the type-3 delete for this id.
	 */
	private void showdialog(final String id){
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ZanAsyncTask asyncTask = new ZanAsyncTask(id, 3);
				asyncTask.setDialogCancel(mContext, true, "", asyncTask);
				asyncTask.setShowDialog(false);
				asyncTask.execute();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	static class ViewHolder {
		CircleImageView img_icon;
		TextView tv_title, tv_content, tv_date;
		LinearLayout lay_comments,lay_praise;
		TextView tv_comments_count, tv_praise_count;
		ImageView img_share;
		TextView tv_delete;
	}
	
	/**
	 * Runs one AppClient request per instance. The constructor used determines which fields are
	 * set, and type then picks both the request and how the result in results is handled.
	 */
	private class ZanAsyncTask extends BaseAsyncTask {

		private String id;
		private EditText tv_title;
		private CheckBox cb_shi;
		private CheckBox cb_chang;
		private int type;
		private int type1;
		private int type2;
		private String title;

		public ZanAsyncTask(String id) {
			this.id = id;
		}
		
		public ZanAsyncTask(String id, int type) {
			this.id = id;
			this.type = type;
		}

		/**
		 * Keeps references to the dialog's title field and checkboxes so handleResponse can fill
		 * them in for type 1.
		 */
		public ZanAsyncTask(int type, String id, EditText tv_title, CheckBox cb_shi, CheckBox cb_chang) {
			super();
			this.type = type;
			this.id = id;
			this.tv_title = tv_title;
			this.cb_shi = cb_shi;
			this.cb_chang = cb_chang;
		}

		/**
		 * type1 and type2 carry the shi and chang flags, and title is the text typed in the
		 * dialog.
		 */
		public ZanAsyncTask(int type, String id, int type1, int type2, String title) {
			super();
			this.type = type;
			this.id = id;
			this.type1 = type1;
			this.type2 = type2;
			this.title = title;
		}
		@Override
		public String networkRequests() {
			if (type == 1) {
				return results = AppClient.GetShare(id);
			} else if (type == 2) {
				return results = AppClient.share(type1, type2, id, title);
			} else if (type == 3) {
				return results = AppClient.delbless(id);
			} else if (type == 4) {
				return results = AppClient.SetAdmin(id, PatientFragment.elder_id);
			} else {
				return results = AppClient.Zan(id);
			}
		}

		@SuppressWarnings("unused")
		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				if (type == 1) {
					try {
						// The "list" value is itself parsed as a JSON object holding title, type
						// and type1. A channel box is checked only when its value is the string
						// "1".
						JSONObject json = new JSONObject(results);
						JSONObject json1 = new JSONObject(json.getString("list"));
						tv_title.setText(json1.getString("title"));
						String shi = json1.getString("type");
						String chang = json1.getString("type1");
						if (shi.equals("1")) {
							cb_shi.setChecked(true);
						} else {
							cb_shi.setChecked(false);
						}
						
						if (chang.equals("1")) {
							cb_chang.setChecked(true);
						} else {
							cb_chang.setChecked(false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (type == 2) {
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					showDialog.dismiss();
				} else if (type == 3) {
					Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
					if (handler != null) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} else {
					Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
					// A successful praise reports message 1 through the handler as well, so the
					// host can refresh.
					handler.sendEmptyMessage(1);
				}
			} else if (errcode.getErrcode() == -1) {
				if (type != 1) {
					if (type == 2) {
						Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
					} else if (type == 3) {
						Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. Each URI is then
	 * remembered in a synchronized list so later loads of it show without animation.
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
