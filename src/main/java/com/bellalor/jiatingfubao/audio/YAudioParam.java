package com.bellalor.jiatingfubao.audio;

import android.media.AudioFormat;

/**
 * Format of the PCM data given to YAudioPlayer, in AudioTrack terms.
 */
public class YAudioParam {
	/** Sample rate in Hz, e.g. 8000. */
	public int mFrequency = 8000;
	/** AudioFormat channel configuration, e.g. CHANNEL_CONFIGURATION_MONO (2) or CHANNEL_OUT_STEREO. */
	public int mChannel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	/** AudioFormat encoding, e.g. ENCODING_PCM_16BIT (2). */
	public int mSampBit = AudioFormat.ENCODING_PCM_16BIT;
}
