/*
 * Binds a selectable list of local video paths. Tapping the row background toggles the path in a
 * selection of at most nine, and tapping the image opens the video in ShowLocalVideoActivity. The
 * selection sits in the static list mSelectedImage, which every instance of this adapter shares.
 * Each bind shows the play image, resets the marker, attaches both listeners and restores the
 * selected look for paths in the list. The adapter also builds its own YAudioPlayer in the
 * constructor and has the same getPCMData reader as the audio adapters.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.ui.ShowLocalVideoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class BlessVideoAdapter extends CommonAdapter<String> {

	/**
	 * Holds each selected path once, in selection order; it is a different static list from the
	 * one of the same name in BlessImageAdapter.
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	private YAudioPlayer mAudioPlayer;

	public BlessVideoAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
		super(context, mDatas, itemLayoutId);
		initAudioPlayer();

	}

	@Override
	public void convert(final com.bellalor.jiatingfubao.common.util.ViewHolder helper, final String item) {

		// Reset because the row view can be reused for another path; the end of convert puts the
		// selected look back.
		helper.setImageResource(R.id.id_audio_item_select, R.drawable.picture_unselected);
		helper.setImageResource(R.id.id_audio_item_image, R.drawable.bg_play);
		final ImageView mImageView = (ImageView) helper.getView(R.id.id_audio_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_audio_item_select);
		LinearLayout lay_bg = (LinearLayout) helper.getView(R.id.item_audio_ly);
		mImageView.setColorFilter(null);
		lay_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Once nine are selected a click on an unselected row is ignored, while a
					// selected row can still be deselected.
					if (mSelectedImage.size() < 9 || mSelectedImage.contains(item)) {
						if (mSelectedImage.contains(item)) {
							mSelectedImage.remove(item);
							mSelect.setImageResource(R.drawable.picture_unselected);
							mImageView.setColorFilter(null);
						} else {
							mSelectedImage.add(item);
							mSelect.setImageResource(R.drawable.pictures_selected);
							mImageView.setColorFilter(Color.parseColor("#77000000"));
						}
					}
			}
		});
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The image click passes the item string unchanged as the file path and leaves the
				// selection as it is.
				Intent intent = new Intent(mContext, ShowLocalVideoActivity.class);
				intent.putExtra("filepath", item);
				mContext.startActivity(intent);
			}
		});
		// Applied after the reset, e.g. a reused row bound to a selected path ends up with the
		// selected marker and the dark tint.
		if (mSelectedImage.contains(item)) {
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));

		}

	}

	/**
	 * Reads the whole file into an array sized by file.length(), returning null when the file
	 * cannot be opened or the read throws; an opened stream is closed in finally.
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
		// The empty switch means messages from the player are received but not acted on.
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

}
