/*
 * Renders NeedDrug rows through CommonAdapter into item_drug_need, showing labelled drug, count,
 * address and phone. The data arrives later through setList.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.NeedDrug;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * Drug needs of one illness: time, drug and count, delivery address and phone.
 */
public class NeedAdapter extends CommonAdapter<NeedDrug> {

	public NeedAdapter(Activity activity) {
		super(activity, null, R.layout.item_drug_need);
	}

	/** The caller redraws with notifyDataSetChanged. */
	public void setList(List<NeedDrug> list) {
		// Stores the caller's list itself, without copying it.
		this.mDatas = list;
	}

	@Override
	public void convert(ViewHolder helper, NeedDrug item) {
		((TextView) helper.getView(R.id.item_drug_need_time)).setText(TimeUtils.getTime(item.getCreate_time()));
		((TextView) helper.getView(R.id.item_drug_need_drug)).setText("所需药品：" + nonNull(item.getDrug())
				+ "      数量：" + nonNull(item.getNumber()));
		((TextView) helper.getView(R.id.item_drug_need_address)).setText("收货地址：" + nonNull(item.getAddress()));
		((TextView) helper.getView(R.id.item_drug_need_phone)).setText("联系电话：" + nonNull(item.getPhone()));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
