/*
 * Renders MarginDrug rows through CommonAdapter into the item_drug_margin layout, with convert
 * filling each row. The data list is supplied later through setList.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.MarginDrug;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * Drug-margin adjustments of one illness: time, drug, count left and reason.
 */
public class MarginAdapter extends CommonAdapter<MarginDrug> {

	public MarginAdapter(Activity activity) {
		// Starts with no data; setList provides the list later.
		super(activity, null, R.layout.item_drug_margin);
	}

	/** The caller redraws with notifyDataSetChanged. */
	public void setList(List<MarginDrug> list) {
		// Replaces the inherited list reference without copying it.
		this.mDatas = list;
	}

	/**
	 * Each field goes behind its label, with nonNull making a missing value print as empty rather
	 * than the word null.
	 */
	@Override
	public void convert(ViewHolder helper, MarginDrug item) {
		((TextView) helper.getView(R.id.item_drug_margin_time)).setText(TimeUtils.getTime(item.getCreate_time()));
		((TextView) helper.getView(R.id.item_drug_margin_drug)).setText("药品：" + nonNull(item.getDrug())
				+ "      余量：" + nonNull(item.getMargin()));
		((TextView) helper.getView(R.id.item_drug_margin_reason)).setText("调整原因：" + nonNull(item.getReason()));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
