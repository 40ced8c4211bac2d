/*
 * Fills the shared readings page with blood pressure. ReadingFragment inflates frag_ya_list, takes
 * its list from lv_ya, fetches the data through GetYaList and hands the reply to showLast.
 */
package com.bellalor.jiatingfubao.fragment;

import butterknife.Bind;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BloodPRessureListItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;

import zrc.widget.ZrcListView;

/**
 * Blood pressure page of PatientDetailActivity ("我的血压记录"): the last pressure reading
 * (GetYaList).
 */
public class YaFragment extends ReadingFragment {

	@Bind(R.id.ya_list_lv)
	ZrcListView lv_ya;

	public YaFragment() {
		super(R.layout.frag_ya_list);
	}

	@Override
	ZrcListView listView() {
		return lv_ya;
	}

	@Override
	String request(String uid) {
		return AppClient.GetYaList(uid);
	}

	@Override
	void showLast(String results) {
		// Read through JsonParser.getTang, as TangFragment does. High and low give the two
		// pressures, so 120 and 80 show as the two lines "收缩压 : 120mmHg" and "舒张压 : 80mmHg".
		BloodPRessureListItem item = JsonParser.getTang(results).getItem();
		if (item != null) {
			showReading(item.getRecordTime(),
					"收缩压 : " + item.getHigh() + "mmHg\n舒张压 : " + item.getLow() + "mmHg");
		} else {
			showReading(null, null);
		}
	}
}
