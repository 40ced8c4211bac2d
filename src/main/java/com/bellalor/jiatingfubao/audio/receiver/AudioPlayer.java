/*
 * Plays raw 16-bit mono PCM at 8000 Hz that arrives as byte chunks. addData copies each chunk into
 * an AudioData and appends it to a synchronized list. startPlaying starts one background thread
 * whose run creates and starts an AudioTrack; playFromList then takes chunks from the head of the
 * list in arrival order, writes each to the track, and sleeps 20 ms whenever the list is empty.
 * stopPlaying clears the shared isPlaying flag, which ends the loop, and run then stops and
 * releases the track if it is still playing. getInstance hands out one shared instance.
 */
package com.bellalor.jiatingfubao.audio.receiver;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.bellalor.jiatingfubao.audio.data.AudioData;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 声音播放器,播放的数据都从AudioPlayer的dataList里获取
 */
public class AudioPlayer implements Runnable {
	private static final String LOG = "AudioPlayer ";
	/**
	 * Created the first time getInstance is called and returned on every later call.
	 */
	private static AudioPlayer player;
	/**
	 * Shared by every caller. startPlaying() sets it true before the playback thread starts and
	 * stopPlaying() sets it false, which ends the play loop.
	 */
	private static volatile boolean isPlaying = false;

	/**
	 * Holds the chunk most recently taken from dataList by the play loop.
	 */
	private AudioData playData;

	/** 用于存放AudioData数据的List */
	private List<AudioData> dataList = null;
	/** AudioTrack对象 */
	private AudioTrack audioTrack;

	private AudioPlayer() {
		// Wrapped as a synchronized list because addData appends while the playback thread removes
		// from the head.
		dataList = Collections
				.synchronizedList(new LinkedList<AudioData>());
	}

	/**
	 * 获取单例对象
	 * 
	 * @return 返回单例对象
	 */
	public static AudioPlayer getInstance() {
		if (player == null) {
			player = new AudioPlayer();
		}
		return player;
	}

	/**
	 * 将接收的数据放入dataList中
	 * 
	 * @param rawData
	 *            接收的数据
	 * @param size
	 *            数据长度
	 */
	public void addData(byte[] rawData, int size) {
		try {
			AudioData decodedData = new AudioData();
			decodedData.setSize(size);
			// Copies only the first size bytes, so the queued chunk does not change if the caller
			// later reuses rawData. A size above rawData.length makes arraycopy throw, and a
			// negative size makes the array allocation throw; both are caught and logged, and
			// nothing is queued.
			byte[] tempData = new byte[size];
			System.arraycopy(rawData, 0, tempData, 0, size);
			decodedData.setRealData(tempData);
			dataList.add(decodedData);
		} catch (Exception e) {
			Log.e(LOG, "addData 出错");
			e.printStackTrace();
		}
		Log.e(LOG, "Player添加一次数据 " + dataList.size());
	}

	/**
	 * 初始化audiotrack
	 * 
	 * @return 初始化是否成功
	 */
	private boolean initAudioTrack() {
		boolean ret = true;
		// 8000Hz, 单声道, 16位PCM
		int bufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);// 播放缓冲区的大小
		// getMinBufferSize returns a negative error code when these parameters are unsupported. In
		// that case no track is created and run ends without playing.
		if (bufSize < 0) {
			ret = false;
			Log.e(LOG, "AudioPlayer initialize error!");
		} else {
			Log.i(LOG, "Player初始化的 buffersize是 " + bufSize);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufSize,
					AudioTrack.MODE_STREAM);
			audioTrack.setStereoVolume(1.0f, 1.0f);
			audioTrack.play();
		}
		return ret;
	}

	/** 自定义播放函数,从dataList里面不断的获取数据进行播放 */
	private void playFromList() throws IOException {
		// isPlaying is only checked after the inner loop has emptied the list, so a stop request
		// takes effect only once every queued chunk has been written.
		while (isPlaying) {
			while (dataList.size() > 0) {
				playData = dataList.remove(0);
				Log.e(LOG, "播放一次数据 " + dataList.size());
				audioTrack.write(playData.getRealData(), 0,
						playData.getSize());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}

	/** 开始播放 */
	public synchronized void startPlaying() {
		if (isPlaying) {
			Log.e(LOG, "验证播放器是否打开" + isPlaying);
		} else {
			// isPlaying becomes true before the new thread starts, so a second call is ignored.
			isPlaying = true;
			new Thread(this).start();
		}
	}

	@Override
	/** Runnable里面的run方法,开始播放 */
	public void run() {
		isPlaying = true;
		boolean tag = initAudioTrack(); // 初始化
		if (!tag) {
			isPlaying = false;
			Log.i(LOG, "播放器初始化失败");
		} else {
			Log.e(LOG, "开始播放");
			try {
				playFromList();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.d(LOG, "AudioPlayer ====================1");
			if (audioTrack != null) {
				Log.d(LOG, "AudioPlayer ====================2");
				if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
					Log.d(LOG, "AudioPlayer ====================3");
					audioTrack.stop();
					audioTrack.release();
				}
			}
			Log.d(LOG, "AudioPlayer end playing");
		}
	}

	/** 停止播放 */
	public void stopPlaying() {
		System.out.println("stopPlaying");
		// The flag is volatile, so the playback thread sees the change the next time it checks the
		// flag.
		isPlaying = false;
	}

}
