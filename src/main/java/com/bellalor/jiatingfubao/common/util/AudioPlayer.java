/*
 * Plays 16-bit mono 8000 Hz PCM taken from a shared CustomBuffer on a background thread and
 * appends each chunk to a timestamped file under jiating/Record. AudioPlayStart launches that
 * thread only while the volatile playing flag is false. AudioPlayStop clears the flag and joins
 * the thread, so the track is stopped and released, and the file path is handed to CommAppContext,
 * before it returns. initAudioDev builds and starts the AudioTrack from inside the thread.
 */
package com.bellalor.jiatingfubao.common.util;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.bean.CustomBuffer;
import com.bellalor.jiatingfubao.bean.CustomBufferData;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

/***
 * 播放PCM音频类
 *	用于播放PCM音频数据，PCM格式为16BIT，8000HZ，单声道，无头音频数据
 */
public class AudioPlayer {
//读缓冲区
	CustomBuffer audioBuffer=null;
//播放标志
	private volatile boolean bAudioPlaying = false;
//播放线程
	private Thread audioThread = null;
	private AudioTrack m_AudioTrack=null;

	public AudioPlayer(CustomBuffer buffer){
		audioBuffer=buffer;
	}
	public boolean isAudioPlaying()
	{
		return bAudioPlaying;
	}
	
	/**
	 * Always returns true; a call made while playing starts no second thread.
	 */
	public boolean AudioPlayStart()
	{
		//启动播放线程
		synchronized( this)
		{
			if( !bAudioPlaying)
			{
				bAudioPlaying = true;

				audioThread = new Thread(new AudioPlayThread());
				audioThread.start();
			}
		}
		
		return true;
	}
	public void AudioPlayStop()
	{

		synchronized( this)
		{
			if( bAudioPlaying)
			{
				if( audioThread != null)
				{
					bAudioPlaying = false;

					try
					{
						// The join waits for the loop to see the cleared flag and release the
						// track, so a later start cannot overlap the old thread.
						audioThread.join();
					}
					catch( Exception e ){}
					audioThread = null;
				}	
			}
		}
	}
	
		
	public boolean initAudioDev(){
		boolean bInitDev = true;
		
		int m_in_buf_size;

		Log.i("AudioPlayer.class", "AudioTrack");
		
		m_in_buf_size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		System.out.println("--audio, mMinBufSize="+m_in_buf_size);
		// getMinBufferSize reports an unsupported configuration with these error codes instead of
		// a size; playback is then not attempted.
		if ( (m_in_buf_size == AudioTrack.ERROR) || (m_in_buf_size == AudioTrack.ERROR_BAD_VALUE) ) 
		{
			return false;
		}
		try
		{
			// The buffer is twice the minimum, for example 1280 bytes when the minimum is 640;
			// MODE_STREAM takes data through write as chunks arrive.
			m_AudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					 AudioFormat.ENCODING_PCM_16BIT, m_in_buf_size* 2, AudioTrack.MODE_STREAM);
		}
		catch (IllegalArgumentException iae)
		{
			iae.printStackTrace();
			return false;
		}


		m_AudioTrack.play();
		return bInitDev;
	}
	
	class AudioPlayThread implements Runnable{

		@SuppressLint("SdCardPath")
		public void run(){
			
			// 配置播放器
			boolean bOpenDev = initAudioDev();
			if(bOpenDev){	//初始化Audiotrack成功
				File dir = new File(Environment.getExternalStorageDirectory(), "jiating/Record");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
			 	String fileName=  new Date().getTime() + ".wav";
			 	File file = new File(dir, fileName);
				//播放
				while( bAudioPlaying)
				{
					CustomBufferData data = audioBuffer.RemoveData();
					// An empty buffer is polled again after 10 ms. An interrupt during the sleep
					// stops the track and ends the thread without releasing it or storing the
					// path.
					if( data == null)
					{
						try
						{
							Thread.sleep( 10);	//10ms
						}
						catch( Exception e ){
							m_AudioTrack.stop();
							return;
						}
						
					}
					else{	//获取到数据,播放
						// The track gets the first data.head.length bytes. The file is reopened
						// for each chunk and the chunk is appended at the file's current end.
						m_AudioTrack.write(data.data,0, data.head.length);
						try {
							RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
							long fileLength = randomFile.length();
							randomFile.seek(fileLength);
							randomFile.write(data.data);
							randomFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				Log.d("tag", "stop/release Audio");
				// The path is stored even when no chunk arrived and the file was never created.
				CommAppContext.getInstance();
				CommAppContext.setUploadPath(file.getPath());
				Log.i("AudioPlayer.setUploadPath", ""+file.getPath());
				
				m_AudioTrack.stop();
				m_AudioTrack.release();
				m_AudioTrack = null;
			}
			else{
				Log.i("tag", "\ufffd\ufffd\u02bc\ufffd\ufffdaudioTrack\u02a7\ufffd\ufffd");
			}
		}

	}
}
