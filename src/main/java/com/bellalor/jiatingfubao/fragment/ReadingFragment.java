package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ArrayListAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Base of the readings pages of PatientDetailActivity (YaFragment, TangFragment, ZhiFragment):
 * the last reading of one kind in a pull-to-refresh list, loaded again on each resume.
 */
public abstract class ReadingFragment extends Fragment {

	private final int layoutId;
	private ZrcListView lv;
	private ReadingAdapter adapter;

	ReadingFragment(int layoutId) {
		this.layoutId = layoutId;
	}

	/** The page's list, bound from its layout. */
	abstract ZrcListView listView();

	/** The server call for the last reading of the user uid. */
	abstract String request(String uid);

	/** Shows the last reading of a reply with errcode 1, through showReading. */
	abstract void showLast(String results);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);
		ButterKnife.bind(this, view);
		lv = listView();
		adapter = new ReadingAdapter(getActivity());
		// Pull-to-refresh set up as in DietFragment.
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv.setFootable(footer);
		lv.setItemAnimForTopIn(R.anim.topitem_in);
		lv.setItemAnimForBottomIn(R.anim.bottomitem_in);
		lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				LastReadingTask task = new LastReadingTask(PatientDetailActivity.uid);
				task.setDialogCancel(getActivity(), true, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		});
		lv.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		lv.refresh();
	}

	/** Shows one reading, or none, and ends the refresh. */
	void showReading(String recordTime, String value) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		if (value != null) {
			String time = "";
			if (recordTime != null) {
				// recordTime is epoch seconds.
				time = TimeUtils.getTime(new Date(Long.parseLong(recordTime) * 1000));
			}
			rows.add(new String[] { time, value });
		}
		adapter.setList(rows);
		lv.setRefreshSuccess(rows.size() > 0 ? "加载成功" : "数据为空");
	}

	/** Rows of {time, value text}. */
	static class ReadingAdapter extends ArrayListAdapter<String[]> {

		ReadingAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mContext.getLayoutInflater().inflate(R.layout.item_reading, null);
			}
			String[] row = getList().get(position);
			((TextView) convertView.findViewById(R.id.item_reading_time)).setText(row[0]);
			((TextView) convertView.findViewById(R.id.item_reading_value)).setText(row[1]);
			return convertView;
		}
	}

	private class LastReadingTask extends BaseAsyncTask {

		private String uid;

		public LastReadingTask(String uid) {
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			return results = request(uid);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				showLast(results);
			} else if (errcode.getErrcode() == -1) {
				showReading(null, null);
			} else {
				lv.setRefreshFail("加载失败");
			}
		}
	}
}
