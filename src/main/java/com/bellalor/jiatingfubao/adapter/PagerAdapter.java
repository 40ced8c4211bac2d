/*
 * Hands a FragmentPagerAdapter the fragments of a list in order; page i is fragments.get(i).
 */
package com.bellalor.jiatingfubao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class PagerAdapter extends FragmentPagerAdapter {

	private final ArrayList<Fragment> fragments;

	public PagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment for that position yet, so
		// replacing list entries later does not replace pages already created.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return fragments == null ? 0 : fragments.size();
	}
}
