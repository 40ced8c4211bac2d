/*
 * Captures 16-bit stereo PCM at 8000 Hz from the microphone on a background thread. Each chunk
 * goes to an optional AudioRecordResult and is appended to a timestamped file under
 * jiating/Record. The AudioRecord is built once in the constructor and reused by every
 * StartRecord. StopRecord clears the volatile flag and joins the thread, which then stores the
 * file path and stops the recorder. datetype decides whether the path goes to one of four reminder
 * slots in the preferences helper or to the shared upload path.
 */
package com.bellalor.jiatingfubao.common.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.bellalor.jiatingfubao.CommAppContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

/***
 *实现自动记录pcm语音
 */
public class CustomAudioRecorder {
	private AudioRecordResult audioResult=null;
	private Thread			recordThread = null;
	private volatile boolean			bRecordThreadRuning = false;
	
	
	private int 				m_in_buf_size = 0;// 接收的音频数据缓冲区大小
	private AudioRecord		m_in_rec=null;	//录音
	private byte 			m_in_bytes[]=null;//音频数据
	
	/***
	* 提醒录音序号(1-4)，决定录音文件路径保存到哪个提醒
	*/
	int datetype;
	/**
	 * Type 0 matches no reminder slot, so recordings made through this constructor set the upload
	 * path.
	 */
	public CustomAudioRecorder(AudioRecordResult result){
		this(result, 0);
	}

	public CustomAudioRecorder(AudioRecordResult result,int type ){
		audioResult=result;
		initRecorder();
		datetype = type;
}

/***
 * 开始录音，生成.wav文件
 */
	public void StartRecord()
	{
		synchronized( this)
		{
			if( !bRecordThreadRuning)
			{
				bRecordThreadRuning = true;

				recordThread = new Thread(new RecordThread());
				recordThread.start();
			}
		}
	}
	/**
	 * Once the join returns, the path has been stored and the recorder stopped, so a caller can
	 * read the saved path straight away.
	 */
	public void StopRecord()
	{
		synchronized( this)
		{
			if( bRecordThreadRuning)
			{
				bRecordThreadRuning = false;
				try
				{
					recordThread.join();
				}
				catch( Exception e){}
			}
		}
	}
		
	public boolean initRecorder(){
		boolean bInitRec = true;
		
		Log.i("info", "initRecorder()");
		
		//计算recorder接收的缓冲区大小,设置audioRecord
		m_in_buf_size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		
		m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, m_in_buf_size);//麦克风，采样率为8KHZ，采样位数16位
		if (m_in_rec == null){
			Log.i("info", "444");
			bInitRec = false;
		}
		else{
			// One array is reused by every read, so a callback that keeps it sees its contents
			// replaced by the next chunk.
			m_in_bytes = new byte[m_in_buf_size];
		}
		
		return bInitRec;
	}
	
	
	/**
	 * 实现录音文件的生成
	 */
	class RecordThread implements Runnable{
		public void run(){
			Log.i("info", "startRecording-------------");
			m_in_rec.startRecording();//开始录制音频
			int nRet;
			String fileName=  new Date().getTime() + ".wav";
			// The name is the current time in milliseconds, so a file with that name exists only
			// if two recordings start in the same millisecond. It is then deleted so new audio is
			// not appended to old.
			File file = new File(Environment.getExternalStorageDirectory(), "jiating/Record/" + fileName);
			file.getParentFile().mkdirs();
			if (file.exists()) {
				file.delete();
			}
			while (bRecordThreadRuning){
				nRet = m_in_rec.read(m_in_bytes, 0, m_in_buf_size);
				
				Log.i("info", "1111");
				// A zero or failed read ends the loop; the path is still saved and the recorder
				// stopped.
				if (nRet > 0){
					if(audioResult!=null){
						// The callback and the file both get the first nRet bytes.
						audioResult.AudioRecordData(m_in_bytes, nRet);//将录音数据回调给外部
					}
					//从内存中写入到本地
					try {
						// The file is opened, appended and closed for each chunk, so data already
						// written is kept if the thread ends early.
						RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
						try {
							long fileLength = randomFile.length();
							randomFile.seek(fileLength);
							randomFile.write(m_in_bytes, 0, nRet);
						} finally {
							randomFile.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
				else{
					Log.i("info", "2222");
					break;
				}
			}
			// Reached after StopRecord() clears the flag or a read returns no data.
			switch (datetype) {
			case 1:
				CommAppContext.getSpUtil().setRemindAudio1Path(file.getPath());
				break;
			case 2:
				CommAppContext.getSpUtil().setRemindAudio2Path(file.getPath());
				break;
			case 3:
				CommAppContext.getSpUtil().setRemindAudio3Path(file.getPath());
				break;
			case 4:
				CommAppContext.getSpUtil().setRemindAudio4Path(file.getPath());
				break;
			default:
				CommAppContext.setUploadPath(file.getPath());
				break;
			}
			Log.i("CustomAudioRecorder.setUplladPath\uff0c\u6587\u4ef6\u8def\u5f84\u4e3a=====", "" + file.getPath());
			m_in_rec.stop();//停止音频录制
		}
	
	}
	

	/***
	 * 外部语音识别时，用于获取本线程录音返回的语音数据
	 * 
	 */
	public interface AudioRecordResult{
		public void AudioRecordData(byte[] data, int len);
	}

}
