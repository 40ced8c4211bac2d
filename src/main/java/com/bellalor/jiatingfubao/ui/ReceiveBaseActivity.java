/*
 * Hosts ReceiveFragment in the receive_fl container and passes it the "item" extra this activity
 * was started with. changeFragment pops every back-stack entry and then replaces the container's
 * fragment, giving the new fragment the item as its "item" argument. The transaction is not added
 * to the back stack, so back leaves this activity.
 */
package com.bellalor.jiatingfubao.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.fragment.ReceiveFragment;
import com.wy.ui.impl.BaseActivity;

import java.io.Serializable;

public class ReceiveBaseActivity extends BaseActivity {

	private FragmentManager fm;
	private BlessListItem item;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_receive_base);
		ButterKnife.bind(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		fm = getSupportFragmentManager();
		item = (BlessListItem) getIntent().getSerializableExtra("item");
		changeFragment(new ReceiveFragment(),item);
	}
	@SuppressLint("NewApi")
	public void changeFragment(Fragment f, Serializable item) {
		clearFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putSerializable("item",item);
		f.setArguments(bundle);
		transaction.replace(R.id.receive_fl, f, null);
		transaction.commit();
	}
	
	@SuppressLint("NewApi")
	public void clearFragment() {
		// The count is read once and popBackStack is called that many times, one entry per call.
		int backcount = getSupportFragmentManager().getBackStackEntryCount();
		for (int i = 0; i < backcount; i++) {
			getSupportFragmentManager().popBackStack();
		}
	}

}
