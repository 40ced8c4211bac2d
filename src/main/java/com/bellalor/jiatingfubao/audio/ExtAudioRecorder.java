/*
 * Prepare opens the microphone and the file and writes a 44-byte blank header. Start launches a
 * thread that copies PCM buffers into the file and counts their bytes. Stop ends that thread and
 * then writes the real header with the final byte count. State moves INITIALIZING, READY,
 * RECORDING, STOPPED, or ERROR on failure; the public methods are synchronized, and reading and
 * payloadSize are volatile because the read thread shares them.
 */
package com.bellalor.jiatingfubao.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Microphone recorder with the MediaRecorder call order (setOutputFile, prepare, start, stop,
 * release). It writes a .wav file (8000 Hz, stereo, 16-bit PCM) through AudioRecord. A call
 * in the wrong state is logged and ignored.
 */
public class ExtAudioRecorder {

	private static final String TAG = "ExtAudioRecorder";
	/**
	 * Together these give 8000 * 2 * 16 / 8 = 32000 bytes of audio per second.
	 */
	private static final int SAMPLE_RATE = 8000;
	private static final int CHANNELS = 2;
	private static final int BITS = 16;
	/**
	 * RIFF header (12) + fmt chunk (8 + 16) + data chunk header (8) = 44 bytes, the exact span
	 * writeWavHeader rewrites.
	 */
	private static final int HEADER_SIZE = 44;

	private enum State {
		INITIALIZING, READY, RECORDING, STOPPED, ERROR
	}

	/**
	 * Only setOutputFile and prepare accept INITIALIZING; ERROR and STOPPED are final, so after
	 * them every call but release is logged and ignored.
	 */
	private State state = State.INITIALIZING;
	private String filePath;

	private AudioRecord audioRecord;
	private RandomAccessFile writer;
	private int bufferSize;
	private Thread readThread;
	private volatile boolean reading;
	private volatile long payloadSize;

	/** A new .wav (PCM) recorder; callers pass compressed = false. */
	public static ExtAudioRecorder getInstanse(boolean compressed) {
		return new ExtAudioRecorder();
	}

	public synchronized void setOutputFile(String path) {
		if (state != State.INITIALIZING) {
			Log.w(TAG, "setOutputFile() in state " + state);
			return;
		}
		filePath = path;
	}

	public synchronized void prepare() {
		// A missing path or a second prepare sets ERROR, which leaves the recorder unusable.
		if (state != State.INITIALIZING || filePath == null) {
			Log.w(TAG, "prepare() in state " + state + ", file " + filePath);
			state = State.ERROR;
			return;
		}
		try {
			int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			// getMinBufferSize returns a negative error code when the device does not support the
			// rate, channel or encoding.
			if (minSize <= 0) {
				throw new IllegalStateException("不支持的录音参数");
			}
			bufferSize = minSize;
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT,
					bufferSize);
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new IllegalStateException("麦克风初始化失败");
			}
			writer = new RandomAccessFile(filePath, "rw");
			// Truncating first drops any older file's content; the 44 zero bytes keep the samples
			// at offset 44 until stop fills in the header.
			writer.setLength(0);
			writer.write(new byte[HEADER_SIZE]);
			payloadSize = 0;
			state = State.READY;
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "prepare() failed", e);
			// Frees whatever was opened before the failure, such as an AudioRecord built without a
			// file.
			freeResources();
			state = State.ERROR;
		}
	}

	public synchronized void start() {
		if (state != State.READY) {
			Log.w(TAG, "start() in state " + state);
			return;
		}
		try {
			audioRecord.startRecording();
			// Set before the thread starts so readLoop does not exit at once.
			reading = true;
			readThread = new Thread(new Runnable() {
				@Override
				public void run() {
					readLoop();
				}
			}, TAG);
			readThread.start();
			state = State.RECORDING;
		} catch (RuntimeException e) {
			Log.e(TAG, "start() failed", e);
			freeResources();
			state = State.ERROR;
		}
	}

	/** Ends the recording and completes the file. */
	public synchronized void stop() {
		if (state != State.RECORDING) {
			Log.w(TAG, "stop() in state " + state);
			return;
		}
		// Clearing the flag lets readLoop leave after its current read; the join makes sure no
		// write races the header rewrite and close below.
		reading = false;
		try {
			readThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		readThread = null;
		try {
			audioRecord.stop();
		} catch (IllegalStateException e) {
			Log.e(TAG, "AudioRecord.stop() failed", e);
		}
		try {
			// For example, 10 seconds give payloadSize 320000, so the header records 320000 data
			// bytes and a RIFF size of 320036.
			writeWavHeader(writer, payloadSize);
		} catch (IOException e) {
			Log.e(TAG, "写入录音文件失败", e);
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				Log.e(TAG, "写入录音文件失败", e);
			}
		}
		writer = null;
		state = State.STOPPED;
	}

	/** Stops a running recording and frees the microphone; the recorder is then used up. */
	public synchronized void release() {
		if (state == State.RECORDING) {
			stop();
		}
		// READY here means prepare ran but start did not, so the file holds only the blank header.
		boolean unused = state == State.READY;
		freeResources();
		if (unused && filePath != null) {
			// Prepared but never started: drop the empty file.
			new File(filePath).delete();
		}
		state = State.STOPPED;
	}

	private void readLoop() {
		byte[] buffer = new byte[bufferSize];
		while (reading) {
			// read blocks until audio arrives; a negative result is an AudioRecord error code.
			int len = audioRecord.read(buffer, 0, buffer.length);
			if (len < 0) {
				Log.e(TAG, "读取录音数据失败: " + len);
				break;
			}
			// Sleeping 10 ms on an empty read keeps the loop from spinning.
			if (len == 0) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					break;
				}
				continue;
			}
			try {
				writer.write(buffer, 0, len);
				payloadSize += len;
			} catch (IOException e) {
				Log.e(TAG, "写入录音文件失败", e);
				break;
			}
		}
	}

	/**
	 * Joins the read thread before releasing the AudioRecord, so read is never called on a
	 * released record.
	 */
	private void freeResources() {
		reading = false;
		if (readThread != null) {
			try {
				readThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			readThread = null;
		}
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException ignored) {
			}
			writer = null;
		}
	}

	/**
	 * RandomAccessFile writes big-endian, so reverseBytes flips each number into the little-endian
	 * order of the WAV format; byteRate is 32000 and the block size 4.
	 */
	private static void writeWavHeader(RandomAccessFile out, long dataLength) throws IOException {
		int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
		out.seek(0);
		out.writeBytes("RIFF");
		// The RIFF size counts everything after its first 8 bytes, 44 - 8 = 36 plus the data; the
		// int cast wraps above 2147483647 bytes, about 18.6 hours at 32000 bytes per second.
		out.writeInt(Integer.reverseBytes((int) (dataLength + 36)));
		out.writeBytes("WAVE");
		out.writeBytes("fmt ");
		// 16 is the fmt chunk length, and format code 1 means plain PCM.
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) CHANNELS));
		out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
		out.writeInt(Integer.reverseBytes(byteRate));
		out.writeShort(Short.reverseBytes((short) (CHANNELS * BITS / 8)));
		out.writeShort(Short.reverseBytes((short) BITS));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes((int) dataLength));
	}
}
