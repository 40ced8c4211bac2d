/*
 * Shows a list of AudioRecordItem rows whose checked state is kept on the items themselves and
 * toggled by tapping a row. getView inflates audio_item only when there is no view to reuse and
 * caches its three child views in a ViewHolder stored as the view tag. It then resets the row to
 * the unchecked look, attaches the click listener and reapplies the checked look from the item. A
 * click flips the item's checked flag and calls notifyDataSetChanged, so the list rebinds and
 * getView redraws the rows from the flags. No limit is placed on how many items can be checked.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.bean.AudioRecordItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BlessAudioAdapter2 extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * The very list passed to the constructor, so checked flags set here are visible to whoever
	 * else holds it.
	 */
	protected List<AudioRecordItem> audioList;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private ViewHolder holder;
	public YAudioPlayer mAudioPlayer;

	public BlessAudioAdapter2(Context context, ArrayList<AudioRecordItem> audioList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.audioList = audioList;
		initAudioPlayer();
	}

	@Override
	public int getCount() {
		return audioList.size();
	}

	@Override
	public Object getItem(int position) {
		return audioList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is nothing to reuse, so the layout is inflated and its
		// children are looked up once; a reused view hands back its cached holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.audio_item, parent, false);
			holder = new ViewHolder();
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.id_item_image);
			holder.mSelect = (ImageButton) convertView
					.findViewById(R.id.id_item_select);
			holder.lay_bg = (LinearLayout) convertView.findViewById(R.id.item_audio_ly);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset before the checked look is reapplied below, because a reused view may still carry
		// the look of another position.
		holder.mSelect.setImageResource(R.drawable.picture_unselected);
		holder.mImageView.setColorFilter(null);
		holder.lay_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("photoItemOnClick", "click!!click!!");
				// The listener captures position, so it toggles the item this row was bound for;
				// notifyDataSetChanged then rebinds, and the check at the end of getView draws the
				// look from the new flag.
				if (audioList.get(position).isChecked() == false) {

					Log.i("xxxxxx", "选中" + position);
					audioList.get(position).setChecked(true);
					holder.mSelect
							.setImageResource(R.drawable.pictures_selected);
					holder.mImageView.setColorFilter(Color
							.parseColor("#77000000"));

					notifyDataSetChanged();

				} else {
					Log.i("oooooo", "未选中" + position);
					audioList.get(position).setChecked(false);
					holder.mSelect
							.setImageResource(R.drawable.picture_unselected);
					holder.mImageView.setColorFilter(null);

					notifyDataSetChanged();
				}
			}
		});

		// Only checked items get the selected marker and the dark tint; unchecked ones keep the
		// reset look.
		if (audioList.get(position).isChecked() == true) {
			holder.mSelect.setImageResource(R.drawable.pictures_selected);
			holder.mImageView.setColorFilter(Color.parseColor("#77000000"));

		}
		return convertView;
	}

	/**
	 * Reads the whole file into an array sized by file.length(), e.g. a 4000-byte file gives a
	 * 4000-byte array. It returns null when opening or reading throws, and the opened stream is
	 * closed in finally.
	 */
	public byte[] getPCMData(String path) {
		File file = new File(path);
		if (file == null) {
			return null;
		}
		FileInputStream inStream = null;
		try {
			inStream = new FileInputStream(file);
			if (inStream == null) {
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		long size = file.length();
		byte[] byte_arr = new byte[(int) size];

		try {
			inStream.read(byte_arr);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return byte_arr;
	}

	public void initAudioPlayer() {
		// The switch has no cases, so this handler ignores every message the player posts.
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				}
			}
		};
		mAudioPlayer = new YAudioPlayer(mHandler);
		YAudioParam audioParam = getAudioParam();
		mAudioPlayer.setAudioParam(audioParam);
	}

	public YAudioParam getAudioParam() {
		YAudioParam audioParam = new YAudioParam();
		audioParam.mFrequency = 8000;
		audioParam.mChannel = 2;
		audioParam.mSampBit = 2;

		return audioParam;
	}

	/**
	 * Caches the row image, the ImageButton used as the check marker and the clickable background
	 * layout, so findViewById runs only when a view is first inflated.
	 */
	static class ViewHolder {
		ImageView mImageView;
		ImageButton mSelect;
		LinearLayout lay_bg;
	}
}
