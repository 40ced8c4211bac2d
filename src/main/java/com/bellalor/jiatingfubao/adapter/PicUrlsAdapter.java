package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Pics;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;
import com.bellalor.jiatingfubao.ui.SingleImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the picture grids: one picture URL per cell. A tap opens the picture full screen;
 * an empty URL shows the placeholder and opens nothing.
 */
public class PicUrlsAdapter extends CommonAdapter<String> {

	public PicUrlsAdapter(Context context, List<String> urls) {
		super(context, urls, R.layout.item_pic);
	}

	/** The URLs of the given pictures in order (null for a null picture); null for no list. */
	static List<String> urlsOf(List<Pics> pics) {
		if (pics == null) {
			return null;
		}
		List<String> urls = new ArrayList<String>();
		for (Pics item : pics) {
			urls.add(item == null ? null : item.getUrl());
		}
		return urls;
	}

	@Override
	public void convert(ViewHolder helper, final String url) {
		ImageView img = (ImageView) helper.getView(R.id.item_pic_img);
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
	}
}
