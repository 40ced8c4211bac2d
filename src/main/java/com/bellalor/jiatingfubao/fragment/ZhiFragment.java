/*
 * Fills the shared readings page with the last lipid panel. ReadingFragment fetches the data
 * through GetLastZhi and passes the reply to showLast, which joins the four values into one text
 * for showReading.
 */
package com.bellalor.jiatingfubao.fragment;

import butterknife.Bind;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.LastZhiItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;

import zrc.widget.ZrcListView;

/**
 * Blood lipid page of PatientDetailActivity ("我的血脂记录"): the last lipid panel (GetLastZhi).
 */
public class ZhiFragment extends ReadingFragment {

	@Bind(R.id.zhi_list_lv)
	ZrcListView lv_zhi;

	public ZhiFragment() {
		super(R.layout.frag_zhi_list);
	}

	@Override
	ZrcListView listView() {
		return lv_zhi;
	}

	@Override
	String request(String uid) {
		return AppClient.GetLastZhi(uid);
	}

	@Override
	void showLast(String results) {
		LastZhiItem item = JsonParser.getZhi(results).getItem();
		if (item != null) {
			// Labels as in RecordzhiActivtiy; a missing value is left out.
			StringBuilder text = new StringBuilder();
			append(text, "血清总胆固醇", item.getZhi1());
			append(text, "血清甘油三脂", item.getZhi2());
			append(text, "高密度脂蛋白胆固醇", item.getZhi3());
			append(text, "低密度脂蛋白胆固醇", item.getZhi4());
			// If all four values are empty, the text is "", but it still shows as a row because it
			// is not null.
			showReading(item.getRecordTime(), text.toString());
		} else {
			showReading(null, null);
		}
	}

	/**
	 * Adds "label : value" followed by "mmol/L", with a line break before it unless it is the
	 * first entry; a null or empty value adds nothing. With only zhi1 set to "4.5", the text is
	 * "血清总胆固醇 : 4.5mmol/L".
	 */
	private static void append(StringBuilder text, String label, String value) {
		if (value != null && value.length() > 0) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(label).append(" : ").append(value).append("mmol/L");
		}
	}
}
