/*
 * Binds BlessListItem rows from the inherited list through a ViewHolder that fills the avatar,
 * date, title, text, counts and a nested picture grid. The comment area starts ReceiveBaseActivity
 * with the whole item as the "item" extra, so BlessListItem must be a type an Intent extra
 * accepts. The praise area runs ZanAsyncTask with the entry id. On errcode 1 it shows a toast and
 * sends message 2 to the handler from setHandler. The praise count shown is not changed locally,
 * so the new count only appears once the handler's owner reloads.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.ReceiveBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.TimeUtils;
import com.wy.widget.MyGridView;

/**
 * Life-record entries of a patient with their pictures; a tap on the praise count sends a
 * praise and then asks the handler (what = 2) to reload; the comment count opens the entry with
 * its comments (ReceiveBaseActivity).
 */
public class LifeBlessAdapter extends ArrayListAdapter<BlessListItem> {

	/**
	 * Optional. It is null until setHandler is called, and while it is null a successful praise
	 * sends no message.
	 */
	private Handler handler;

	public LifeBlessAdapter(Activity context) {
		super(context);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_life_bless, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BlessListItem item = getList().get(position);
		// bind runs first, and then both listeners are replaced on every bind, so a recycled row
		// acts on the item it now shows.
		holder.bind(mContext, item);
		holder.lay_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, ReceiveBaseActivity.class).putExtra("item", item));
			}
		});
		holder.lay_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZanAsyncTask task = new ZanAsyncTask(item.getId());
				task.setDialogCancel(mContext, false, "", task);
				task.setShowDialog(false);
				// Each tap starts a new task, so repeated taps send repeated praise requests.
				task.execute();
			}
		});
		return convertView;
	}

	/** Views of item_life_bless. */
	static class ViewHolder {
		final ImageView img_face;
		final TextView tv_date, tv_title, tv_content, tv_comments_count, tv_praise_count;
		final LinearLayout lay_comments, lay_praise;
		final MyGridView gv_pics;

		ViewHolder(View view) {
			img_face = (ImageView) view.findViewById(R.id.item_life_bless_face);
			tv_date = (TextView) view.findViewById(R.id.item_life_bless_date);
			tv_title = (TextView) view.findViewById(R.id.item_life_bless_title);
			tv_content = (TextView) view.findViewById(R.id.item_life_bless_content);
			gv_pics = (MyGridView) view.findViewById(R.id.item_life_bless_pics);
			lay_comments = (LinearLayout) view.findViewById(R.id.item_life_bless_comments);
			tv_comments_count = (TextView) view.findViewById(R.id.item_life_bless_comments_count);
			lay_praise = (LinearLayout) view.findViewById(R.id.item_life_bless_praise);
			tv_praise_count = (TextView) view.findViewById(R.id.item_life_bless_praise_count);
		}

		void bind(Activity context, BlessListItem item) {
			img_face.setImageResource(R.drawable.record_icon);
			if (item.getFace() != null && item.getFace().length() > 0) {
				ImageLoader.getInstance().displayImage(item.getFace(), img_face);
			}
			// addTime is formatted by TimeUtils.getTime, as in the other lists.
			tv_date.setText(TimeUtils.getTime(item.getAddTime()));
			tv_title.setText(item.getTitle());
			tv_content.setText(item.getContent());
			// Null counts show as 0.
			tv_comments_count.setText(item.getRcount() == null ? "0" : item.getRcount());
			tv_praise_count.setText(item.getZan() == null ? "0" : item.getZan());
			// A new pictures adapter is made on each bind. Rows without attachments clear the
			// adapter and hide the grid, so a recycled row does not show another entry's pictures.
			if (item.getAttach() != null && item.getAttach().size() > 0) {
				gv_pics.setAdapter(new LifeBlessItemPicsAdapter(context, item.getAttach()));
				gv_pics.setVisibility(View.VISIBLE);
			} else {
				gv_pics.setAdapter(null);
				gv_pics.setVisibility(View.GONE);
			}
		}
	}

	private class ZanAsyncTask extends BaseAsyncTask {
		private final String id;

		ZanAsyncTask(String id) {
			this.id = id;
		}

		@Override
		public String networkRequests() {
			// The raw response is kept in the inherited results field, which handleResponse then
			// parses.
			return results = AppClient.Zan(id);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			// errcode 1 counts as success; any other value is reported as a failure and sends
			// nothing.
			if (errcode.getErrcode() == 1) {
				Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
				if (handler != null) {
					// Message 2 carries no data; the receiver decides what to reload.
					handler.sendEmptyMessage(2);
				}
			} else {
				Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
