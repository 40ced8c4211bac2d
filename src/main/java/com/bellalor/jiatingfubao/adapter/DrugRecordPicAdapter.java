package com.bellalor.jiatingfubao.adapter;

import android.content.Context;

import java.util.List;

/**
 * Picture grid of a drug purchase record (picture URLs). A tap opens the picture full screen.
 */
public class DrugRecordPicAdapter extends PicUrlsAdapter {

	public DrugRecordPicAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
