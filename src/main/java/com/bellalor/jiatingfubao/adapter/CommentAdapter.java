/*
 * Binds CommentItem rows into the item_comment layout, showing nickname, content and a formatted
 * post time. Views are inflated once and cached in a ViewHolder tag, so recycled rows skip
 * findViewById. Tapping a row's reply view sends a Message to the Handler given through
 * SetHandler. That Message has what set to 1 and carries the nickname under key "user". SetHandler
 * must therefore be called before any reply tap.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CommentItem;
import com.bellalor.jiatingfubao.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentAdapter extends ArrayListAdapter<CommentItem> {

	
	
	private Handler handler;
	

	public CommentAdapter(Activity context) {
		super(context);
	}
	
	public void SetHandler(Handler handler2){
		this.handler = handler2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_comment, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.item_comment_nickname);
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_comment_content);
			holder.tv_reply = (TextView) convertView.findViewById(R.id.item_comment_reply);
            holder.tv_date = (TextView)convertView.findViewById(R.id.item_comment_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With an empty list the inflated row is returned without any data bound.
		if (getList().size() > 0) {
			final CommentItem item = (CommentItem) getList().get(position);

			if (item != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String date = null;
                // Cleared first because the row may be recycled. Without this, an empty or
                // unparseable AddTime would leave the previous row's date showing.
                holder.tv_date.setText("");
                try {
                    if (!StringUtils.isEmpty(item.getAddTime())) {
                        // AddTime holds epoch seconds as text and is multiplied by 1000 to get
                        // milliseconds, e.g. "1500000000" gives 1500000000000. A non-numeric value
                        // is caught below and leaves the date text empty.
                        date = sdf.format(new Date(Long.parseLong(item.getAddTime()) * 1000));
                        holder.tv_date.setText("时间: " + date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tv_title.setText("用户"+" :" + item.getNikeName());
				holder.tv_content.setText(item.getContent());
				// A new listener is set on every bind, so a recycled row's reply view always
				// refers to the item now at this position.
				holder.tv_reply.setOnClickListener(new View.OnClickListener() {
					// 评论回复按钮点击事件
					@Override
					public void onClick(View arg0) {

						Message msg = new Message();
						msg.getData().putString("user", item.getNikeName());
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_title, tv_content, tv_date,tv_reply;
	}
}
