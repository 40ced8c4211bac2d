package com.bellalor.jiatingfubao.adapter;

import android.content.Context;

import com.bellalor.jiatingfubao.bean.Pics;

import java.util.List;

/**
 * Picture grid of a health entry (its pics). A tap opens the picture full screen.
 */
public class BlessPicsAdapter extends PicUrlsAdapter {

	public BlessPicsAdapter(Context context, List<Pics> list) {
		super(context, urlsOf(list));
	}
}
