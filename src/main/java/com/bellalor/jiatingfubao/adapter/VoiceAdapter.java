/*
 * Shows VoiceItem entries as chat rows: type 1 goes on the robot side with btn_2, and any other
 * type goes on the user side with btn_1. Tapping a button reads the whole file at the item's path
 * into memory and plays it through one YAudioPlayer. That player is shared by all rows and
 * configured once in the constructor. AudioPlayThread is a separate Runnable that plays headerless
 * 16-bit PCM directly through AudioTrack.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.bean.VoiceItem;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class VoiceAdapter extends ArrayListAdapter<VoiceItem> {

	/**
	 * Created by initAudioPlayer during construction, so every row's click reuses the same
	 * instance.
	 */
	private YAudioPlayer mAudioPlayer;

	public VoiceAdapter(Activity activity) {
		super(activity);

		// The player must exist before any row can be clicked.
		initAudioPlayer();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// mContext comes from ArrayListAdapter and is used as an Activity for its layout
			// inflater.
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_voice, null);
			holder = new ViewHolder();

			holder.btn_1 = (ImageView) convertView
					.findViewById(R.id.item_voice_btn1);
			holder.btn_2 = (ImageView) convertView
					.findViewById(R.id.item_voice_btn2);

			holder.tv_robot = (TextView) convertView
					.findViewById(R.id.item_voice_robot);
			holder.tv_user = (TextView) convertView
					.findViewById(R.id.item_voice_user);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VoiceItem item = getList().get(position);
		// A null item skips binding, so the recycled row keeps its old text and visibility.
		if (item != null) {
			System.out.println();
			// Type 1 shows btn_2 with the name in tv_robot and clears tv_user; other types do the
			// reverse with btn_1.
			if (item.getType() == 1) {
				holder.btn_1.setVisibility(View.GONE);
				holder.btn_1.setBackgroundResource(R.drawable.right);
				holder.btn_2.setVisibility(View.VISIBLE);
				holder.tv_robot.setText(item.getName());
				holder.tv_user.setText("");
			} else {
				holder.btn_2.setVisibility(View.GONE);
				holder.btn_1.setVisibility(View.VISIBLE);
				holder.btn_1.setBackgroundResource(R.drawable.left);
				holder.tv_user.setText(item.getName());
				holder.tv_robot.setText("");
			}
		}

		// The listeners are rebound on every call so each one plays the file of the current item,
		// not a recycled one.
		holder.btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// btn_1 checks the player state: state 2 stops playback, and any other state loads
				// and plays the file.
				byte[] data = getPCMData(item.getPath());
				// 正在播放时再次点击则停止
				if(mAudioPlayer.mPlayState!=2){
					mAudioPlayer.setDataSource(data);
					mAudioPlayer.prepare();
					mAudioPlayer.setDataSource(data);
					mAudioPlayer.play();
				}else{
					mAudioPlayer.stop();
				}
				
			}
		});

		holder.btn_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				byte[] data = getPCMData(item.getPath());
				System.out.println("path===" + item.getPath());
				mAudioPlayer.setDataSource(data);
				mAudioPlayer.prepare();
				mAudioPlayer.setDataSource(data);
				mAudioPlayer.play();
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView btn_1;
		ImageView btn_2;

		TextView tv_robot;
		TextView tv_user;
	}

	/**
	 * Reads the whole file in one read call into an array sized by the file length, e.g. 16000
	 * bytes gives a 16000-byte array. It returns null when the file can't be opened or the read
	 * throws.
	 */
	public byte[] getPCMData(String path) {
		File file = new File(path);
		if (file == null) {
			return null;
		}
		FileInputStream inStream = null;
		try {
			inStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		if (inStream == null) {
			return null;
		}
		long size = file.length();
		byte[] data = new byte[(int) size];
		try {
			inStream.read(data);
		} catch (IOException e) {

			data = null;
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	public void initAudioPlayer() {
		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
			}
		};
		// The Handler is passed to YAudioPlayer when the player is built, before the audio
		// parameters are applied.
		mAudioPlayer = new YAudioPlayer(mHandler);
		YAudioParam audioParam = getAudioParam();
		mAudioPlayer.setAudioParam(audioParam);
	}

	public YAudioParam getAudioParam() {
		YAudioParam audioParam = new YAudioParam();
		// Fixed values: 8000 for frequency, 2 for channel and 2 for sample bits.
		audioParam.mFrequency = 8000;
		audioParam.mChannel = 2;
		audioParam.mSampBit = 2;
		return audioParam;
	}

	class AudioPlayThread implements Runnable {
		String path;

		public AudioPlayThread(String path) {

			this.path = path;
		}

		public void run() {
			File file = new File(path);// 声明一个文件
			// 播放原始PCM格式的录音文件（没有头部信息），
			// 采用DataInputStream读取出来。

			short[] music = new short[(int) (file.length() / 2)];

			InputStream is;
			try {
				is = new FileInputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);
				DataInputStream dis = new DataInputStream(bis);
				int i = 0;
				while (dis.available() > 0) {

					// DataInputStream.readShort reads big-endian, so the file must store samples
					// high byte first.
					music[i] = dis.readShort();// 从文件中读取一个采样
					i++;

				}
				dis.close();

				Log.d("tag", "\ufffd\ufffd\u02bc\ufffd\ufffdAudioTrack");
				// The track buffer is twice this minimum, computed for the same 8000 Hz, mono,
				// 16-bit settings.
				int mMinBufSize = AudioTrack.getMinBufferSize(8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				System.out.println("--audio, mMinBufSize=" + mMinBufSize);

				try {
					// 采样率8000Hz，单声道，16比特PCM编码
					AudioTrack mAudioTrack = new AudioTrack(
							AudioManager.STREAM_MUSIC, 8000,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, mMinBufSize * 2,
							AudioTrack.MODE_STREAM);

					mAudioTrack.play();// 开始播放。

					// In stream mode this write blocks until all samples are handed to the track,
					// so stop and release run only afterwards.
					mAudioTrack.write(music, 0, music.length); // 往track中写数据

					mAudioTrack.stop();// 停止播放
					mAudioTrack.release();// 释放底层资源。
				} catch (IllegalArgumentException iAe) {
					iAe.printStackTrace();
				}

			} catch (Throwable t) {
				// Any failure from reading the file or building the track ends up here and is only
				// logged.
				Log.e("AudioTrack", "Playback Failed");
			}
		}
	}

	Thread thread;


}
