/*
 * Binds audio list rows whose click either plays a locally cached recording or asks the owning
 * screen to download it. On a click the adapter looks up the row's string through the
 * DictionaryOpenHelper's databaseHelper with type 5. When a record exists and its delete flag is
 * 1, it reads the stored path into bytes with getPCMData and hands them to its own YAudioPlayer.
 * Otherwise it posts a message with what set to 4 and the row position to the handler given by
 * SetHandler, so SetHandler has to be called before any click that reaches that branch.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.bean.DownloadItem;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class BlessAudio1Adapter extends CommonAdapter<String> {

	/**
	 * One player per adapter, built in the constructor by initAudioPlayer with the fixed
	 * parameters from getAudioParam and shared by every row.
	 */
	private YAudioPlayer mAudioPlayer;
	private DictionaryOpenHelper openHelper;
	private Handler handler;

	public BlessAudio1Adapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
		super(context, mDatas, itemLayoutId);
		initAudioPlayer();
		openHelper = new DictionaryOpenHelper(context);

	}

	/**
	 * Stores the handler that receives download requests; the click listener dereferences it on
	 * the download branch.
	 */
	public void SetHandler(Handler handler){
		this.handler = handler;
	}

	@Override
	public void convert(final com.bellalor.jiatingfubao.common.util.ViewHolder helper, final String item) {

		ImageView mImageView = (ImageView) helper.getView(R.id.id_audio_item_image);
		ImageView view = (ImageView) helper.getView(R.id.id_audio_item_select);
		LinearLayout view1 = (LinearLayout)helper.getView(R.id.item_audio_ly);
		mImageView.setColorFilter(null);

		view1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final DownloadItem items = openHelper.databaseHelper.isDownload(item,5);//判断该录音是否存在与本地服务器上

				if(items!=null){

					if(items.getIsdelete() == 1){//这个地方getIsDelete()=1 代表有缓存文件（录音），然后将录音加载进去，播放
						byte[] data = getPCMData(items.getPath());
						// A click plays when the player's mPlayState is anything other than 2 and
						// stops playback when it is 2, so repeated clicks alternate between the
						// two.
						if (mAudioPlayer.mPlayState != 2) {
							mAudioPlayer.setDataSource(data);
							mAudioPlayer.prepare();
							mAudioPlayer.setDataSource(data);
							mAudioPlayer.play();
						} else {
							mAudioPlayer.stop();
						}
					}else{//若录音没有（录音）缓存文件，则开始执行下载操作
						Message msg = new Message();
						// The receiver reads the row index from the "position" key of the message
						// bundle.
						msg.getData().putInt("position",helper.getPosition());
						msg.what = 4;
						BlessAudio1Adapter.this.handler.sendMessage(msg);
					}

				}else{//若录音没有（录音）缓存文件，则开始执行下载操作
					Message msg = new Message();
					msg.getData().putInt("position",helper.getPosition());
					msg.what = 4;
					BlessAudio1Adapter.this.handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Reads the whole file into one array sized by file.length(), e.g. a 16000-byte recording
	 * gives a 16000-byte array. It returns null when the file cannot be opened or the read throws,
	 * and once the stream is opened it is closed in finally.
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
		// The handler given to the player has no cases in its switch, so messages the player sends
		// to it change nothing here.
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
