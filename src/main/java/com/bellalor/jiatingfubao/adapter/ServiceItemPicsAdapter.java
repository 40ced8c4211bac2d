package com.bellalor.jiatingfubao.adapter;

import android.content.Context;

import com.bellalor.jiatingfubao.bean.Pics;

import java.util.List;

/**
 * Picture grid of a service record. A tap opens the picture full screen.
 */
public class ServiceItemPicsAdapter extends PicUrlsAdapter {

	public ServiceItemPicsAdapter(Context context, List<Pics> list) {
		super(context, urlsOf(list));
	}
}
