package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list adapters that hold their rows in an ArrayList. Subclasses supply getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected ArrayList<T> mList;

	public ArrayListAdapter(Activity context) {
		this.mContext = context;
	}

	public ArrayList<T> getList() {
		return mList;
	}

	/**
	 * Keeps the given list itself (not a copy) and redraws.
	 */
	public void setList(ArrayList<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
