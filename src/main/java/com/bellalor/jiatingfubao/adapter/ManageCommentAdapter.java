package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.fragment.ReceiveFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

/**
 * A relative's entries with their comments, for the family admin. The comment count or the
 * title opens the entry with its comments (ReceiveFragment); the praise count sends a praise and
 * then asks the handler (what = 1) to reload.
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
		LifeBlessAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_life_bless, parent, false);
			holder = new LifeBlessAdapter.ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LifeBlessAdapter.ViewHolder) convertView.getTag();
		}
		final BlessListItem item = getList().get(position);
		holder.bind(mContext, item);
		View.OnClickListener openComments = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mContext instanceof MyStudioActivity) {
					((MyStudioActivity) mContext).changeFragment(new ReceiveFragment(), item);
				}
			}
		};
		holder.lay_comments.setOnClickListener(openComments);
		holder.tv_title.setOnClickListener(openComments);
		holder.lay_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZanAsyncTask task = new ZanAsyncTask(item.getId());
				task.setDialogCancel(mContext, false, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		});
		return convertView;
	}

	private class ZanAsyncTask extends BaseAsyncTask {
		private final String id;

		ZanAsyncTask(String id) {
			this.id = id;
		}

		@Override
		public String networkRequests() {
			return results = AppClient.Zan(id);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}
			} else {
				Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
