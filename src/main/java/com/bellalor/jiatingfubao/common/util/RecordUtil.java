package com.bellalor.jiatingfubao.common.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into an AMR file at the given path.
 */
public class RecordUtil {

	private final String mPath;
	private MediaRecorder mRecorder;

	public RecordUtil(String path) {
		this.mPath = path;
	}

	public void start() throws IOException {
		if (mRecorder != null) {
			return;
		}
		File file = new File(mPath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("无法创建录音目录 " + dir);
		}
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(mPath);
			recorder.prepare();
			recorder.start();
		} catch (RuntimeException e) {
			recorder.release();
			throw new IOException("录音启动失败", e);
		} catch (IOException e) {
			recorder.release();
			throw e;
		}
		mRecorder = recorder;
	}

	/**
	 * Stops and frees the recorder. A recording too short to hold any sound is deleted and
	 * reported as an IOException.
	 */
	public void stop() throws IOException {
		MediaRecorder recorder = mRecorder;
		if (recorder == null) {
			return;
		}
		mRecorder = null;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			new File(mPath).delete();
			throw new IOException("录音停止失败", e);
		} finally {
			recorder.release();
		}
	}

	/**
	 * The peak level (0 to 32767) since the previous call; 0 when not recording.
	 */
	public double getAmplitude() {
		MediaRecorder recorder = mRecorder;
		if (recorder == null) {
			return 0;
		}
		try {
			return recorder.getMaxAmplitude();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
