package com.bellalor.jiatingfubao.adapter;

import android.content.Context;

import com.bellalor.jiatingfubao.bean.AttachItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a blessing or life entry: its image attachments (type 3); audio and video
 * attachments are not shown here. A tap opens the picture full screen.
 */
public class LifeBlessItemPicsAdapter extends PicUrlsAdapter {

	private static final int TYPE_IMAGE = 3;

	public LifeBlessItemPicsAdapter(Context context, List<AttachItem> attach) {
		super(context, imageUrls(attach));
	}

	private static List<String> imageUrls(List<AttachItem> attach) {
		List<String> urls = new ArrayList<String>();
		if (attach != null) {
			for (AttachItem item : attach) {
				if (item != null && item.getType() == TYPE_IMAGE && item.getFilename() != null
						&& item.getFilename().length() > 0) {
					urls.add(item.getFilename());
				}
			}
		}
		return urls;
	}
}
