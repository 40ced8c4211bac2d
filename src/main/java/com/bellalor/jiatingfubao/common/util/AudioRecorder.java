/*
 * Records microphone audio to an AMR-NB file in the voice directory on external storage and
 * reports each outcome to an AudioRecorderListener. startRecord starts a MediaRecorder and a
 * watcher thread that calls stopRecord once recording passes MAX_TIME_LEN. stopRecord and
 * cancelRecord are synchronized and act only while isRecording is true, so the recorder is
 * released once whichever of them runs first. stopRecord classifies the length, and cancelRecord
 * deletes the file.
 */
package com.bellalor.jiatingfubao.common.util;

import android.media.MediaRecorder;
import android.os.Environment;

import com.bellalor.jiatingfubao.CommAppConstants;

import java.io.File;
import java.io.IOException;

/**
 * 录音管理器
 *
 */
public class AudioRecorder {
	/**
	 * Limits are in milliseconds: 60 000 maximum, 1 000 minimum.
	 */
	public static final int MAX_TIME_LEN = 1000 * 60;
	public static final int MIN_TIME_LEN = 1000;

	private MediaRecorder            recorder;
	private String                   voiceFileName = null;

	private boolean                  isRecording   = false;

	private long startTime;
	private long stopTime;

	private Thread    timeLimitThread;
	private boolean   isTimeOut = false;

	private AudioRecorderListener audioRecorderListener;

	public AudioRecorder(AudioRecorderListener audioRecorderListener){
		this.audioRecorderListener = audioRecorderListener;
	}

	public void startRecord() throws IOException{
		// 若SD卡没插入或未加载或不存在,则不继续录音
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			throw new IOException("SD Card is not mounted,It is  " + sdStatus + ".");
		}

		// 检测录音文件夹是否存在，如果不存在，则创建文件夹
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + CommAppConstants.WY_VOICE_PATH_DIR;
		File directory = new File(path);
		if (!directory.exists()) {
			if (!directory.mkdirs()) {
				throw new IOException("Path to file could not be created");
			}
		}

		//获取录音文件名并设置文件路径
		voiceFileName = VoiceFileUtils.getVoiceFileName();
		// cancelRecord rebuilds this same directory and name to find the file, so the two must
		// stay in step.
		String filePath = path + voiceFileName + ".amr";

		recorder = new MediaRecorder();
		// MediaRecorder needs the source, then the output format, then the encoder and the file
		// before prepare; another order makes these calls throw IllegalStateException.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);	//录音设备
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);	// 文件存储格式
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);	// 设置音频文件的编码：PCM、AAC、AMR_NB、AMR_MB、MDI和DEFAULT
		recorder.setOutputFile(filePath);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			recorder.release();
			throw e;
		} catch (RuntimeException e) {
			recorder.release();
			throw e;
		}
		// The listener is told before isRecording is set, so isRecording() still returns false
		// inside onRecordStart.
		audioRecorderListener.onRecordStart();

		isRecording = true;
		System.out.println("开始录制");
		startTime = System.currentTimeMillis();

		//限制时间最大长度的线程
		timeLimitThread = new Thread(timeLimitRunnable);
		isTimeOut = false;
		timeLimitThread.start();
	}

	/**
	 * 停止录音组件录音并释放资源
	 */
	public synchronized void stopRecord(){
		if (isRecording) {
			recorder.stop();	// 停止录音文件录音
			recorder.release();	//释放资源
			isRecording = false;

			stopTime = System.currentTimeMillis();
			long sumTime = stopTime - startTime;
			// Example: 800 ms gives onRecordTooShot and 30 000 ms gives onRecordStop. A stop by
			// the watcher fires only past 60 000 ms, so it gives onRecordTooLong.
			if(sumTime <= MIN_TIME_LEN){
				audioRecorderListener.onRecordTooShot();
			}else if(sumTime >= MAX_TIME_LEN){
				audioRecorderListener.onRecordTooLong(voiceFileName, sumTime);
			}else{
				audioRecorderListener.onRecordStop(voiceFileName, sumTime);
			}
		}
		System.out.println("停止录制");
	}

	/**
	 * 取消录音
	 */
	public synchronized void cancelRecord(){
		if(isRecording){
			recorder.stop();	// 停止录音文件录音
			recorder.release();	//释放资源
			isRecording = false;

			audioRecorderListener.onRecordCancel();

			//录音已开始，起码录了1毫秒，删除掉
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CommAppConstants.WY_VOICE_PATH_DIR +
					voiceFileName + ".amr";
			File f = new File(filePath);
			if(f != null && f.exists()){
				f.delete();
				System.out.println("删除录音文件");
			}
		}

		System.out.println("取消录制");
	}

	/***
	 * 判断是否正在录音
	 * @return
	 */
	public boolean isRecording(){
		return isRecording;
	}

	//限制时间最大长度的线程
	private Runnable   timeLimitRunnable = new Runnable() {
		@Override
		public void run() {
			// Spins without sleeping until recording stops or the limit passes; only the timeout
			// path calls stopRecord.
			while (isRecording) {
				if (System.currentTimeMillis() - startTime > MAX_TIME_LEN) {
					isTimeOut = true;
					break;
				}
			}
			if (isTimeOut) {
				System.out.println("录音时间最大" + MAX_TIME_LEN + ",自动关闭录音");
				stopRecord();
			}
		}
	};

	public interface AudioRecorderListener{
		public void onRecordStart();
		public void onRecordStop(String fileName, long recorderTime);
		public void onRecordTooShot();
		public void onRecordTooLong(String fileName, long recorderTime);
		public void onRecordCancel();
	}
}
