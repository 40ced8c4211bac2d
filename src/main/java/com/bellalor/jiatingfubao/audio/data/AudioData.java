package com.bellalor.jiatingfubao.audio.data;

/**
 * A chunk of PCM data queued for playback.
 */
public class AudioData {

	private int size;
	private byte[] realData;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public byte[] getRealData() {
		return realData;
	}

	public void setRealData(byte[] realData) {
		this.realData = realData;
	}
}
