/*
 * Binds comment rows into the shared item_bless layout, with the fields in swapped roles: the
 * item's content goes in the title view and its title in the content view. Each row's delete
 * button opens a confirmation dialog. Confirming runs DeleteTask with the item id, and on errcode
 * 1 a toast is shown and message 1 is sent to the handler from setHandler. The list itself is not
 * changed here, so a deleted row only disappears when the handler's owner reloads.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.TimeUtils;

/**
 * A relative's comments (rows of AdminCommentList: id = comment id, title = commenter, content =
 * the comment), for the family admin. "删除" asks first, deletes the comment (member/delComment)
 * and asks the handler (what = 1) to reload.
 */
public class ManageCommentAdapter extends ArrayListAdapter<BlessListItem> {

	private Handler handler;

	public ManageCommentAdapter(Activity context) {
		super(context);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Comments, praise and share are hidden and delete is shown only when the view is
			// inflated. Recycled rows come back already set up this way, so this needs to run only
			// once per view.
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_bless, parent, false);
			convertView.findViewById(R.id.item_bless_comments).setVisibility(View.GONE);
			convertView.findViewById(R.id.item_bless_praise).setVisibility(View.GONE);
			convertView.findViewById(R.id.item_bless_share).setVisibility(View.GONE);
			convertView.findViewById(R.id.item_bless_delete).setVisibility(View.VISIBLE);
		}
		final BlessListItem item = getList().get(position);
		// There is no holder; the views are looked up again on every bind.
		ImageView face = (ImageView) convertView.findViewById(R.id.item_bless_img);
		// The default avatar is set first, so a recycled row without a face URL drops the old
		// avatar.
		face.setImageResource(R.drawable.record_icon);
		if (item.getFace() != null && item.getFace().length() > 0) {
			ImageLoader.getInstance().displayImage(item.getFace(), face);
		}
		((TextView) convertView.findViewById(R.id.item_bless_title)).setText(item.getContent());
		((TextView) convertView.findViewById(R.id.item_bless_content)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.item_bless_date)).setText(TimeUtils.getTime(item.getAddTime()));
		// The listener is replaced on each bind, so the dialog deletes the item this row now
		// shows.
		convertView.findViewById(R.id.item_bless_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要删除这条评论吗?")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DeleteTask task = new DeleteTask(item.getId());
								task.setDialogCancel(mContext, true, "", task);
								task.setShowDialog(false);
								task.execute();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		return convertView;
	}

	private class DeleteTask extends BaseAsyncTask {
		private final String id;

		DeleteTask(String id) {
			this.id = id;
		}

		@Override
		public String networkRequests() {
			return results = AppClient.delComment(id);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			// errcode 1 is success; anything else shows the failure toast and sends no message.
			if (errcode.getErrcode() == 1) {
				Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}
			} else {
				Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
