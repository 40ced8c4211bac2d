/*
 * Binds each ServiceReplyItem to an item_service_reply row: username, create_time formatted by
 * TimeUtils.getTime, and content. The list starts null and is replaced whole by setlist.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.ServiceReplyItem;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * The reply thread of a service record: who wrote, when, and what.
 */
public class ServiceReplyAdapter extends CommonAdapter<ServiceReplyItem> {

	/**
	 * No rows have data until setlist supplies a list.
	 */
	public ServiceReplyAdapter(Activity activity) {
		super(activity, null, R.layout.item_service_reply);
	}

	/** The caller redraws with notifyDataSetChanged. */
	public void setlist(List<ServiceReplyItem> list) {
		// The list is held by reference, not copied, so the caller can fill it later and then
		// redraw.
		this.mDatas = list;
	}

	/**
	 * The three texts are set on every bind, so a recycled row never keeps an earlier reply's
	 * text.
	 */
	@Override
	public void convert(ViewHolder helper, ServiceReplyItem item) {
		((TextView) helper.getView(R.id.item_service_reply_name)).setText(item.getUsername());
		((TextView) helper.getView(R.id.item_service_reply_time)).setText(TimeUtils.getTime(item.getCreate_time()));
		((TextView) helper.getView(R.id.item_service_reply_content)).setText(item.getContent());
	}
}
