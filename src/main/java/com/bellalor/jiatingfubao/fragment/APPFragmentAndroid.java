/*
 * Shows a screen of application icons under a title bar and opens web pages inside the host
 * activity when some of the icons are tapped. onAttach requires the activity to implement the data
 * callback. onCreateView inflates frag_app_android, binds the views through ButterKnife and
 * configures them in initView, and onDestroyView unbinds them. Taps go to onClick, which asks
 * MyStudioActivity to switch to a new APPFragmentANDROIDWEBVIEW for a given path.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;

public class APPFragmentAndroid extends Fragment implements View.OnClickListener{

	/**
	 * Set in initView from getActivity(), so it is null before onCreateView runs. The cast throws
	 * ClassCastException if the host is not a MyStudioActivity.
	 */
	MyStudioActivity activity;

	private interfaces.DataFragmentCallBack callBack;
	@Bind(R.id.title_right_tv)
	TextView tv_right;
	@Bind(R.id.title_name)
	TextView tv_name;
	@Bind(R.id.title_back)
	ImageView img_back;
	@Bind(R.id.title_right_img)
	ImageView img_right;
	@Bind(R.id.title_right)
	LinearLayout lay_right;
	@Bind(R.id.title_back_ly)
	LinearLayout title_back_ly;
	@Bind(R.id.frag_app_iv_relative)
	ImageView iv_relative;
	@Bind(R.id.frag_app_iv_happiness)
	ImageView iv_happiness;
	@Bind(R.id.frag_app_iv_share)
	ImageView iv_share;
	@Bind(R.id.frag_app_iv_kbs)
	ImageView iv_kbs;
	@Bind(R.id.frag_app_iv_jhs)
	ImageView iv_jhs;
	@Bind(R.id.frag_app_iv_doctor)
	ImageView iv_doctor;
	@Bind(R.id.frag_app_iv_market)
	ImageView iv_market;
	@Bind(R.id.frag_app_iv_housekeeping)
	ImageView iv_housekeeping;
	@Bind(R.id.frag_app_iv_hospital)
	ImageView iv_hospital;
	@Bind(R.id.frag_app_iv_jiaju)
	ImageView iv_jiaju;
	@Bind(R.id.frag_app_iv_album)
	ImageView iv_album;
	@Bind(R.id.frag_app_iv_life)
	ImageView iv_life;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the callback, this throws a new ClassCastException
			// naming the activity, so attaching to such an activity fails at once.
			callBack = (interfaces.DataFragmentCallBack) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every field that was bound in onCreateView, so no view reference outlives the
		// destroyed view.
		ButterKnife.unbind(this);
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_app_android, container, false);
		// Binding must happen before initView, which reads the bound fields; calling initView
		// first would hit null fields.
		ButterKnife.bind(this, view);

		initView(view);

		return view;
	}
	
	private void initView(View v) {
		activity = (MyStudioActivity) getActivity();
		tv_name.setText("应用");
		// The right-hand title area and the back arrow are set to GONE, so the image and empty
		// text set on them below do not show.
		lay_right.setVisibility(View.GONE);
		img_right.setImageResource(R.drawable.add_patient);
		tv_right.setText("");
		img_back.setVisibility(View.GONE);
		// Every icon and both back controls share this fragment as their listener, and onClick
		// tells them apart by view id.
		img_back.setOnClickListener(this);
		title_back_ly.setOnClickListener(this);
		iv_album.setOnClickListener(this);
		iv_doctor.setOnClickListener(this);
		iv_happiness.setOnClickListener(this);
		iv_hospital.setOnClickListener(this);
		iv_housekeeping.setOnClickListener(this);
		iv_jhs.setOnClickListener(this);
		iv_jiaju.setOnClickListener(this);
		iv_kbs.setOnClickListener(this);
		iv_life.setOnClickListener(this);
		iv_market.setOnClickListener(this);
		iv_relative.setOnClickListener(this);
		iv_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only six ids have a case; taps on the others, such as doctor, market or life, reach
		// default and do nothing. Each case creates a new web fragment and passes it with a path
		// and false.
		switch (v.getId()) {
		case R.id.frag_app_iv_relative:
			activity.changeFragmentWeb(new APPFragmentANDROIDWEBVIEW(),
					"/index.php?s=/Kindred/index1/",false);
			break;
		case R.id.frag_app_iv_happiness://幸福值
			activity.changeFragmentWeb(new APPFragmentANDROIDWEBVIEW(),
					"/index.php?s=/Blessing/score1/",false);
			break;
		case R.id.frag_app_iv_share:
			activity.changeFragmentWeb(
					new APPFragmentANDROIDWEBVIEW(),
					"/index.php?s=/Blessing/sharelist2/",false);
			break;
		case R.id.frag_app_iv_kbs://看病和买药
			activity.changeFragmentWeb(
					new APPFragmentANDROIDWEBVIEW(),
					"/index.php?s=/Aplication/mydoctor1/",false);
			break;
		case R.id.frag_app_iv_jhs://交护士
			activity.changeFragmentWeb(
					new APPFragmentANDROIDWEBVIEW(),
					"/index.php?s=/Aplication/mycare1/",false);
			break;
		case R.id.frag_app_iv_album://亲情相册
			activity.changeFragmentWeb(
					new APPFragmentANDROIDWEBVIEW(),
					"/index.php?s=/Photo/index1/",false);
			break;
		default:
			break;
		}
		
	}

}
