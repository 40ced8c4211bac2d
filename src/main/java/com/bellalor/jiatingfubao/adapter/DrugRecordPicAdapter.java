package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.ui.SingleImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Picture grid of a drug purchase record (picture URLs). A tap opens the picture full screen.
 */
public class DrugRecordPicAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<String> mList;

	public DrugRecordPicAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic, parent, false);
			img = (ImageView) convertView.findViewById(R.id.item_pic_img);
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		String item = mList.get(position);
		final String url = item;
		img.setImageResource(R.drawable.pictures_no);
		if (url != null && url.length() > 0) {
			ImageLoader.getInstance().displayImage(url, img);
		}
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (url == null || url.length() == 0) {
					return;
				}
				Intent intent = new Intent(mContext, SingleImageActivity.class);
				intent.putExtra("imgUrl", url);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
