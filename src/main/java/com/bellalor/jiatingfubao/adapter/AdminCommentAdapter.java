/*
 * Fills each row of a comment list with the commenter's nickname after a fixed prefix, the comment
 * text and a formatted time. The reply view is hidden on every row. The Handler passed to
 * SetHandler is stored, but getView does not read it.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CommentItem;
import com.bellalor.jiatingfubao.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdminCommentAdapter extends ArrayListAdapter<CommentItem> {
	
	private Handler handler;

	public AdminCommentAdapter(Activity context) {
		super(context);
	}
	
	public void SetHandler(Handler handler) {
		this.handler = handler;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_comment, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.item_comment_nickname);
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_comment_content);
			holder.tv_reply = (TextView) convertView.findViewById(R.id.item_comment_reply);
			holder.tv_date = (TextView) convertView.findViewById(R.id.item_comment_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (getList().size() > 0) {
			CommentItem item = getList().get(position);
			if (item != null) {
				// The reply view is hidden on every bound row, so a recycled view never shows it.
				holder.tv_reply.setVisibility(View.GONE);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date;
				// The date is cleared before parsing. Otherwise a recycled row whose item has no
				// valid time would keep the previous row's date.
				holder.tv_date.setText("");
				try {
					// addTime is in seconds and is scaled to milliseconds. When it is empty or not
					// a number, the date is left blank.
					if (!StringUtils.isEmpty(item.getAddTime())){
						date = sdf.format(new Date(Long.parseLong(item.getAddTime()) * 1000));
						holder.tv_date.setText("时间: " + date);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The nickname is shown after a fixed label prefix, with no check for null or
				// empty.
				holder.tv_title.setText("评论的主题 :" + item.getNikeName());
				holder.tv_content.setText(item.getContent());
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title, tv_content, tv_date;
		TextView tv_reply;
	}
}
