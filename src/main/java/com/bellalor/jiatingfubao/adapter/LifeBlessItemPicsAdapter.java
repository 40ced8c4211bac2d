package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.AttachItem;
import com.bellalor.jiatingfubao.ui.SingleImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a blessing or life entry: its image attachments (type 3); audio and video
 * attachments are not shown here. A tap opens the picture full screen.
 */
public class LifeBlessItemPicsAdapter extends BaseAdapter {

	private static final int TYPE_IMAGE = 3;

	private final Context mContext;
	private final List<String> mUrls = new ArrayList<String>();

	public LifeBlessItemPicsAdapter(Context context, List<AttachItem> attach) {
		this.mContext = context;
		if (attach != null) {
			for (AttachItem item : attach) {
				if (item != null && item.getType() == TYPE_IMAGE && item.getFilename() != null
						&& item.getFilename().length() > 0) {
					mUrls.add(item.getFilename());
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mUrls.get(position);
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
		final String url = mUrls.get(position);
		img.setImageResource(R.drawable.pictures_no);
		ImageLoader.getInstance().displayImage(url, img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SingleImageActivity.class);
				intent.putExtra("imgUrl", url);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
