package com.bellalor.jiatingfubao.adapter;

import android.content.Context;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;

import java.util.List;

/**
 * Grid of the compressed local pictures about to be sent (id id_item_image, e.g. grid_item).
 * Items are full paths; dirPath is unused (callers pass null).
 */
public class RecordImageAdapter extends CommonAdapter<String> {

	public RecordImageAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, String item) {
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageByUrl(R.id.id_item_image, item);
	}
}
