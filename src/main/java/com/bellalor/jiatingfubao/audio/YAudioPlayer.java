/*
 * Plays one in-memory PCM clip at a time on a PlayThread. Prepare checks the format and picks a
 * buffer twice the minimum; play hands the thread its own copies of the data reference, parameters
 * and buffer size. Stop, prepare and release cancel that thread and wait up to one second for it.
 * mPlayState is shared with the thread, which resets it at its end only while it is still the
 * current thread, so an old thread cannot undo a newer playback.
 */
package com.bellalor.jiatingfubao.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Plays a PCM clip held in memory through an AudioTrack (a .wav header in front of it is
 * skipped). The handler gets what = 3 with int "speed" (0-100) while playing, and what = 4 when
 * playback ends or is stopped.
 */
public class YAudioPlayer {

	private static final String TAG = "YAudioPlayer";
	private static final int STATE_UNINIT = 0;
	private static final int STATE_PREPARED = 1;
	private static final int STATE_PLAYING = 2;
	private static final int MSG_PROGRESS = 3;
	private static final int MSG_STOPPED = 4;

	/** 0: not prepared, 1: prepared, 2: playing. */
	public volatile int mPlayState = STATE_UNINIT;

	private final Handler mHandler;
	private YAudioParam mAudioParam = new YAudioParam();
	private byte[] mData;
	private int mBufSize;
	/**
	 * Volatile because onThreadEnd reads it from the play thread without the lock.
	 */
	private volatile PlayThread mPlayThread;

	public YAudioPlayer(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * mBufSize is computed in prepare, so prepare again after changing the parameters.
	 */
	public void setAudioParam(YAudioParam param) {
		if (param != null) {
			this.mAudioParam = param;
		}
	}

	/** The clip to play; a playback already running keeps its own clip. */
	public void setDataSource(byte[] data) {
		this.mData = data;
	}

	/**
	 * Checks the format and makes the player ready; ends, without a message, a playback that is
	 * still running.
	 */
	public synchronized boolean prepare() {
		// Ending the old playback without a what = 4 message keeps a replaced clip from looking
		// like a finished one.
		stopThread(false);
		int size = AudioTrack.getMinBufferSize(mAudioParam.mFrequency,
				mAudioParam.mChannel, mAudioParam.mSampBit);
		if (size <= 0) {
			Log.e(TAG, "不支持的音频参数: " + mAudioParam.mFrequency + "/"
					+ mAudioParam.mChannel + "/" + mAudioParam.mSampBit);
			mPlayState = STATE_UNINIT;
			return false;
		}
		// For example, a minimum of 1024 bytes gives a 2048-byte track buffer.
		mBufSize = size * 2;
		mPlayState = STATE_PREPARED;
		return true;
	}

	public synchronized boolean play() {
		if (mPlayState == STATE_PLAYING) {
			return true;
		}
		// From state 0, play prepares by itself; a failed prepare returns false.
		if (mPlayState != STATE_PREPARED && !prepare()) {
			return false;
		}
		// The thread gets this reference, so a later setDataSource does not affect the running
		// clip.
		byte[] data = mData;
		if (data == null || data.length == 0) {
			Log.w(TAG, "没有可播放的数据");
			return false;
		}
		// Set before the thread starts, so a clip that ends at once still leaves the state at 1
		// rather than stuck at 2.
		mPlayState = STATE_PLAYING;
		mPlayThread = new PlayThread(data, mAudioParam, mBufSize);
		mPlayThread.start();
		return true;
	}

	/** Ends the playback; the handler gets what = 4. */
	public synchronized boolean stop() {
		// Returns false and sends no message when nothing is playing.
		if (mPlayState != STATE_PLAYING) {
			return false;
		}
		stopThread(true);
		return true;
	}

	public synchronized boolean release() {
		// Leaves state 0 and no data, so setDataSource is needed before the next play.
		stopThread(true);
		mData = null;
		mPlayState = STATE_UNINIT;
		return true;
	}

	private void stopThread(boolean notify) {
		// Clearing the field first makes onThreadEnd of the cancelled thread see a mismatch and
		// leave the state alone.
		PlayThread thread = mPlayThread;
		mPlayThread = null;
		if (thread != null) {
			thread.cancel(notify);
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// The cancelled thread no longer matches mPlayThread, so the state is reset here instead.
		if (mPlayState == STATE_PLAYING) {
			mPlayState = STATE_PREPARED;
		}
	}

	/** Not synchronized: stop() holds the lock while it waits for the thread. */
	private void onThreadEnd(PlayThread thread) {
		// The identity check lets only the current thread move the state back to 1.
		if (mPlayThread == thread) {
			mPlayThread = null;
			mPlayState = STATE_PREPARED;
		}
	}

	private void send(int what, int speed) {
		if (mHandler == null) {
			return;
		}
		// send runs on the play thread; the message is handled on the Handler's own Looper thread.
		Message msg = mHandler.obtainMessage(what);
		if (what == MSG_PROGRESS) {
			msg.getData().putInt("speed", speed);
		}
		mHandler.sendMessage(msg);
	}

	/** Offset of the samples: past the header for a .wav file, else 0. */
	private static int pcmOffset(byte[] data) {
		// Data shorter than 44 bytes, or without RIFF and WAVE tags, is treated as raw PCM from
		// offset 0.
		if (data.length < 44 || !tag(data, 0, "RIFF") || !tag(data, 8, "WAVE")) {
			return 0;
		}
		// Chunks start after the 12-byte RIFF header; each has a 4-byte id and a 4-byte
		// little-endian size, and odd sizes are padded to even. For example, a 16-byte fmt chunk
		// at 12 leads to 12 + 8 + 16 = 36, and a data chunk there returns 44.
		int pos = 12;
		while (pos + 8 <= data.length) {
			int size = (data[pos + 4] & 0xff) | (data[pos + 5] & 0xff) << 8
					| (data[pos + 6] & 0xff) << 16 | (data[pos + 7] & 0xff) << 24;
			if (tag(data, pos, "data")) {
				return pos + 8;
			}
			// A size with bit 31 set reads as negative and ends the walk.
			if (size < 0) {
				break;
			}
			pos += 8 + size + (size & 1);
		}
		// With no data chunk found, the samples are assumed to start after a standard 44-byte
		// header.
		return 44;
	}

	/**
	 * Callers keep pos + 4 within the array: the first checks need 44 bytes, and the loop needs
	 * pos + 8.
	 */
	private static boolean tag(byte[] data, int pos, String tag) {
		for (int i = 0; i < 4; i++) {
			if (data[pos + i] != tag.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private class PlayThread extends Thread {
		private final byte[] data;
		private final YAudioParam param;
		private final int bufSize;
		/**
		 * Both flags are set by the caller's thread and read here, hence volatile.
		 */
		private volatile boolean cancelled;
		private volatile boolean notifyEnd = true;

		PlayThread(byte[] data, YAudioParam param, int bufSize) {
			super(TAG);
			this.data = data;
			this.param = param;
			this.bufSize = bufSize;
		}

		void cancel(boolean notify) {
			notifyEnd = notify;
			cancelled = true;
		}

		@Override
		public void run() {
			AudioTrack track = null;
			try {
				// The channel count is the number of bits in the mask: CHANNEL_CONFIGURATION_MONO
				// (2) has one, CHANNEL_OUT_STEREO two; a mask of 0 counts as one.
				int channels = Math.max(1, Integer.bitCount(param.mChannel));
				int sampleBytes = param.mSampBit == AudioFormat.ENCODING_PCM_8BIT ? 1
						: param.mSampBit == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
				int frameSize = channels * sampleBytes;
				int start = pcmOffset(data);
				// A trailing partial frame is cut off: for example, start 44, length 1047 and
				// frameSize 4 give 1000 bytes and end 1044.
				int end = start + (data.length - start) / frameSize * frameSize;
				int total = end - start;
				// An empty clip returns here; finally still resets the state and sends what = 4.
				if (total <= 0) {
					return;
				}
				track = new AudioTrack(AudioManager.STREAM_MUSIC, param.mFrequency,
						param.mChannel, param.mSampBit, bufSize, AudioTrack.MODE_STREAM);
				if (track.getState() != AudioTrack.STATE_INITIALIZED) {
					Log.e(TAG, "AudioTrack 初始化失败");
					return;
				}
				track.play();
				// Half the buffer in whole frames, at least one frame: bufSize 2048 with frameSize
				// 2 writes 1024 bytes at a time.
				int chunk = Math.max(frameSize, bufSize / 2 / frameSize * frameSize);
				int offset = start;
				int lastSpeed = -1;
				while (!cancelled && offset < end) {
					int len = Math.min(chunk, end - offset);
					// In MODE_STREAM write blocks until the bytes are queued; a negative result is
					// an error code and ends playback.
					int written = track.write(data, offset, len);
					if (written < 0) {
						Log.e(TAG, "写入音频数据失败: " + written);
						break;
					}
					offset += written;
					// For example, 500 of 1000 bytes written gives 50; messages go only on a
					// change, so at most 101 are sent.
					int speed = (int) ((offset - start) * 100L / total);
					if (speed != lastSpeed) {
						lastSpeed = speed;
						send(MSG_PROGRESS, speed);
					}
				}
				if (!cancelled) {
					// Let the queued tail play out (bounded, in case the head does not move).
					long frames = total / frameSize;
					// One buffer's playing time plus 500 ms: 2048 * 1000 / (8000 * 2) = 128, so
					// 628 ms.
					long waitMs = bufSize * 1000L / ((long) param.mFrequency * frameSize) + 500;
					long deadline = System.currentTimeMillis() + waitMs;
					while (!cancelled && track.getPlaybackHeadPosition() < frames
							&& System.currentTimeMillis() < deadline) {
						Thread.sleep(20);
					}
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (RuntimeException e) {
				Log.e(TAG, "播放失败", e);
			} finally {
				// The track is stopped and released before the state and the message change, so a
				// new playback finds the old track gone.
				if (track != null) {
					try {
						track.stop();
					} catch (IllegalStateException ignored) {
					}
					track.release();
				}
				onThreadEnd(this);
				// False only when prepare cancelled the thread, so no end message goes out for a
				// clip that is being replaced.
				if (notifyEnd) {
					send(MSG_STOPPED, 0);
				}
			}
		}
	}
}
