package com.bellalor.jiatingfubao.fragment;

import butterknife.Bind;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BloodPRessureListItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;

import zrc.widget.ZrcListView;

/**
 * Blood glucose page of PatientDetailActivity ("我的血糖记录"): the last glucose reading
 * (GetLASTTANG).
 */
public class TangFragment extends ReadingFragment {

	@Bind(R.id.tang_list_lv)
	ZrcListView lv_tang;

	public TangFragment() {
		super(R.layout.frag_tang_list);
	}

	@Override
	ZrcListView listView() {
		return lv_tang;
	}

	@Override
	String request(String uid) {
		return AppClient.GetLASTTANG(uid);
	}

	@Override
	void showLast(String results) {
		// The glucose value is sent and read in the high field, as in RecordTangActivtiy.
		BloodPRessureListItem item = JsonParser.getTang(results).getItem();
		if (item != null) {
			showReading(item.getRecordTime(), "血糖 : " + item.getHigh() + "mmol/L");
		} else {
			showReading(null, null);
		}
	}
}
