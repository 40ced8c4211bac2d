/*
 * Shows one received item, passed as the "item" intent extra. A list header holds its title,
 * description, date and attachments, and below it is a paged comment list loaded from the server,
 * plus a box for posting a comment or reply. Taps on attachments go through the shared handler.
 * playThread downloads audio and video to external storage and records them in the download table,
 * then audio plays as raw PCM through YAudioPlayer and video opens in ShowLocalVideoActivity.
 * Images open in a zoomable dialog. PatientAsyncTask both fetches and posts comments, and its
 * responses update the shared patient list, page counter and isReply flag.
 */
package com.bellalor.jiatingfubao.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.BlessAudio1Adapter;
import com.bellalor.jiatingfubao.adapter.BlessVideo1Adapter;
import com.bellalor.jiatingfubao.adapter.CommentAdapter;
import com.bellalor.jiatingfubao.adapter.CommentImageAdapter;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.bean.AttachItem;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.CommentItem;
import com.bellalor.jiatingfubao.bean.DownloadItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;
import com.bellalor.jiatingfubao.fragment.Receive1Fragment;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.widget.MyGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ReceiveActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * File names or URLs of the attachments of the first attachment's type. Positions sent in
	 * handler messages and grid clicks index into this list.
	 */
	ArrayList<String> list = new ArrayList<String>();
	private CommentAdapter adapter;
	/**
	 * Comments gathered across all loaded pages; the adapter is given this same list after each
	 * fetch.
	 */
	private ArrayList<CommentItem> patient = new ArrayList<CommentItem>();
	private View Headview;
	private EditText et_commit;
	private TextView tv_info, tv_title, tv_date1;
	private ToggleButton tog_record;
	private LinearLayout lay_audio;
	private ImageView btn_commit;
	/**
	 * Package-visible so the generated binder can assign these fields directly.
	 */
	@Bind(R.id.title_right_tv)TextView tv_right;
	@Bind(R.id.title_back)ImageView img_back;
	@Bind(R.id.title_back_ly)LinearLayout lay_back;
	@Bind(R.id.title_right_img)ImageView img_right;
	@Bind(R.id.title_right)LinearLayout lay_right;
	@Bind(R.id.title_name)TextView tv_name;
	@Bind(R.id.receive_list_lv)ListView lv_comment;
	private DictionaryOpenHelper  openHelper;
	private BlessListItem item;
	private MyGridView mg_record;
	/**
	 * Scroll paging counter; starts at 1 in initView and grows by one each time the list is
	 * scrolled to its end.
	 */
	private int page;
	private YAudioPlayer mAudioPlayer;
	private MyStudioActivity activity;
	/**
	 * Local file of the last downloaded audio; while it is empty, the play toggle only shows a
	 * "buffering" toast.
	 */
	private String path; 
	/**
	 * Set to 3 only when image attachments are shown, which is the only case where a grid tap
	 * opens the zoom dialog.
	 */
	private int type;
	/**
	 * Set by a reply message; it makes a successful post reload the comments instead of switching
	 * fragments.
	 */
	private  boolean isReply=false;
	/**
	 * The player's handler uses the looper of the thread that calls this method, so its progress
	 * and stop messages can update sb and tog_record directly; sb must already be found, which
	 * initView does before calling this.
	 */
	public void initAudioPlayer() {
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:// 更新播放进度
					int speed = msg.getData().getInt("speed");
					sb.setProgress(speed);
					break;
				case 4:// 播放状态变化
					tog_record.setChecked(false);
					sb.setProgress(0);
					break;
				}
			};
		};
		mAudioPlayer = new YAudioPlayer(mHandler);
		YAudioParam audioParam = getAudioParam();
		mAudioPlayer.setAudioParam(audioParam);

	}

	/**
	 * Fixed parameters for raw PCM playback; nothing is read from the downloaded file, so every
	 * file is played with these values.
	 */
	public YAudioParam getAudioParam() {
		YAudioParam mAudioParam = new YAudioParam();
		mAudioParam.mFrequency = 8000;
		mAudioParam.mChannel = 2;
		mAudioParam.mSampBit = 2;
		return mAudioParam;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_receive);
		ButterKnife.bind(this);
	}
	private SeekBar sb;
	@Override
	public void initView() {
		// Inflated without a parent because ListView.addHeaderView supplies its own layout params.
		Headview = LayoutInflater.from(ReceiveActivity.this).inflate(R.layout.layout_receive, null);
		sb = (SeekBar) Headview.findViewById(R.id.frag_receive_sb);
		tog_record = (ToggleButton) Headview.findViewById(R.id.frag_receive_info_recording_btn);
		lay_audio = (LinearLayout) Headview.findViewById(R.id.frag_receive_info_audio);
		mg_record = (MyGridView) Headview.findViewById(R.id.frag_receive_info_img);
		et_commit = (EditText) Headview.findViewById(R.id.receive_et);
		tv_info = (TextView) Headview.findViewById(R.id.receive_info);
		tv_date1 = (TextView) Headview.findViewById(R.id.receive_date1);
		tv_title = (TextView) Headview.findViewById(R.id.receive_title);
		btn_commit = (ImageView) Headview.findViewById(R.id.receive_commit);
		// Added before setAdapter at the end of initView, which older Android versions require;
		// the header becomes row 0, so getCount includes it.
		lv_comment.addHeaderView(Headview);
		openHelper=new DictionaryOpenHelper(this);
		tv_name.setText("接福包");
		page = 1;
		img_right.setImageResource(R.drawable.add_patient);
		tv_right.setText("");
		lay_right.setVisibility(View.GONE);
		// Every later step reads this extra; item.getId() is called below without a null check, so
		// the intent must carry it.
		item = (BlessListItem) getIntent().getSerializableExtra("item");
		if (item != null) {
			list.clear();
			if(item.getContent()!=null){
				tv_info.setText("描述: "+item.getContent());
			}
			tv_title.setText(item.getTitle());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String time = null;
			try {
				if (!StringUtils.isEmpty(item.getAddTime())) {
					// addTime is a string of epoch seconds, scaled to milliseconds, e.g.
					// "1500000000" becomes 1500000000000L; a non-numeric value throws and is
					// caught, leaving the date label unset.
					time = sdf.format(new Date(Long.parseLong(item.getAddTime()) * 1000));
				}
				tv_date1.setText("记录日期: " + time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The first attachment's type picks the adapter, and only attachments of that same
			// type are listed, e.g. types [2, 3, 2] show just the two type-2 files in the audio
			// adapter.
			if (item != null && item.getAttach() != null && item.getAttach().size() > 0) {
				if (item.getAttach().get(0).getType() == 2) {
					mg_record.setVisibility(View.VISIBLE);
					lay_audio.setVisibility(View.GONE);
					list.clear();
					for (AttachItem items : item.getAttach()) {
						if (items.getType() == 2) {
							list.add(items.getFilename());
						}
					}
					BlessAudio1Adapter audioAdapter = new BlessAudio1Adapter(this, list, R.layout.audio_item, null);
					// Gives the adapter the activity handler so that taps on entries can post
					// download requests to it.
					audioAdapter.SetHandler(handler);
					mg_record.setAdapter(audioAdapter);
				} else if (item.getAttach().get(0).getType() == 3) {
					mg_record.setVisibility(View.VISIBLE);
					lay_audio.setVisibility(View.GONE);
					list.clear();
					type=3;
					for (AttachItem items : item.getAttach()) {
						if (items.getType() == 3) {
							list.add(items.getFilename());
						}
					}
					// This local adapter shadows the comment adapter field only inside this
					// branch.
					CommentImageAdapter adapter=new CommentImageAdapter(this, list, R.layout.grid_item, null);
					mg_record.setAdapter(adapter);
				} else if (item.getAttach().get(0).getType() == 1) {
					mg_record.setVisibility(View.VISIBLE);
					lay_audio.setVisibility(View.GONE);
					list.clear();
					for (AttachItem items : item.getAttach()) {
						if (items.getType() == 1) {
							list.add(items.getFilename());
						}
					}
					BlessVideo1Adapter videoAdapter = new BlessVideo1Adapter(this, list, R.layout.audio_item, null);
					videoAdapter.SetHandler(handler);
					mg_record.setAdapter(videoAdapter);
				}
			}
		}
		lay_back.setOnClickListener(this);
		lay_right.setOnClickListener(this);
		adapter = new CommentAdapter(this);
		lv_comment.setAdapter(adapter);
		adapter.SetHandler(handler);
		initAudioPlayer();
		// Seek bar progress runs from 0 to 100, the scale the player's "speed" value is shown on.
		sb.setMax(100);
		patient.clear();
		btn_commit.setOnClickListener(this);
		// Loads page 1 without a progress dialog; page 1 passes the page <= 1 check in
		// handleResponse, so it replaces any comments.
		PatientAsyncTask task = new PatientAsyncTask(1, item.getId(), page);
		task.setDialogCancel(this, true, "", task);
		task.setShowDialog(false);
		task.execute();
		lv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires once scrolling stops with the last row visible, e.g. header plus 10
				// comments gives count 11, so last position 10 requests the next page.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
					page++;
					PatientAsyncTask task = new PatientAsyncTask(1, item.getId(), page);
					task.setDialogCancel(ReceiveActivity.this, true, "", task);
					task.setShowDialog(false);
					task.execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		mg_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions map straight into list because the grid has no header row.
				if(type==3){
					dialog(list.get(position));
				}
			}
		});
		tog_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking loads the whole file at path into memory and plays it; unchecking stops
				// playback, and the player's state message later resets the toggle and bar.
				if (isChecked) {
					if (StringUtils.isEmpty(path)) {
						Toast.makeText(ReceiveActivity.this, "请稍等，文件缓冲中", Toast.LENGTH_SHORT).show();
					} else {
						byte[] data = getPCMData(path);
						mAudioPlayer.setDataSource(data);
						mAudioPlayer.prepare();
						mAudioPlayer.setDataSource(data);
						mAudioPlayer.play();
					}
				} else {
					mAudioPlayer.stop();
				}
			}
		});

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is stopped and released only when mPlayState is 2.
		if (mAudioPlayer != null && mAudioPlayer.mPlayState == 2) {
			mAudioPlayer.stop();
			mAudioPlayer.release();
		}
	}
	
	
	/**
	 * Downloads a remote attachment off the UI thread, since Android forbids network access on the
	 * main thread. It then hands the local path back to the handler, and type decides which branch
	 * handles it.
	 */
	private class playThread extends Thread {
		private String path;
		int type;

		public playThread(String path, int type) {
			this.path = path; // 文件地址
			this.type = type; // 文件类型
		}

		@Override
		public void run() {
			super.run();
			// The folder is created on first use so that FileOutputStream can open the new file.
			File div = new File(Environment.getExternalStorageDirectory(), "jiating/download");
			if (!div.exists()) {
				div.mkdirs();
			}
			// Named by the current time in milliseconds, e.g. 1500000000000.pcm, whatever the
			// attachment's kind.
			File filename=new File(div, new Date().getTime() + ".pcm");
			try {
				URL url = new URL(path);
				URLConnection con = url.openConnection();
				int contentLength = con.getContentLength();// 获取文件的长度
				System.out.println("长度 :" + contentLength);
				InputStream is = con.getInputStream();
				byte[] bs = new byte[1024];// 1k的数据缓冲
				int len; // 每次读取的字节数
				OutputStream os = new FileOutputStream(filename);
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((len = is.read(bs)) != -1) {
					os.write(bs, 0, len);
				}
				os.close();
				is.close();
				DownloadItem item=new DownloadItem();
				item.setPath(filename.getPath());
				item.setType(type);
				item.setSource_file(path);
				item.setIsdelete(1);
				// The download is recorded in the database before the handler is told, so the
				// record exists once playback starts.
				openHelper.databaseHelper.insertdownload(item);
				Message msg = new Message();
				msg.getData().putString("path", filename.getPath());
				// what is the constructor's type, 5 or 6, so the result reaches the audio or video
				// branch of the handler; on any exception nothing is sent and only the earlier
				// toast is seen.
				msg.what = type;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Central message hub on the main looper: 1 fills in a reply, 2 stores a path, 3 and 4 start
	 * downloads, 5 and 6 play the downloaded file.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {//回复
		           isReply=true;
					// Pre-fills the box with "@name: " so the reply is posted through the normal
					// commit button.
					et_commit.setText("@" + msg.getData().getString("user")+": ");
					
				
			} else if (msg.what == 2) {
				path = msg.getData().getString("path");
			} else if (msg.what == 3) {//视频下载
				int position = msg.getData().getInt("position");
				Toast.makeText(ReceiveActivity.this, "文件读取中", Toast.LENGTH_SHORT).show();
				// Type 6 makes the finished download open the video player; position indexes list,
				// which holds the attachment URLs.
				playThread thread = new playThread(list.get(position), 6);
				thread.start();
			} else if (msg.what == 4) {//音频下载
				int position = msg.getData().getInt("position");
				Toast.makeText(ReceiveActivity.this, "文件读取中", Toast.LENGTH_SHORT).show();
				// Type 5 makes the finished download play as audio.
				playThread thread = new playThread(list.get(position), 5);
				thread.start();
			} else if (msg.what == 5) {//音频播放
				
				path = msg.getData().getString("path");
				byte[] data = getPCMData(path);
				// When mPlayState is 2 the current clip is stopped first, then either branch loads
				// and starts the new data in the same order.
				if(mAudioPlayer.mPlayState==2) {
				mAudioPlayer.stop();
				mAudioPlayer.setDataSource(data);
				mAudioPlayer.prepare();
				mAudioPlayer.setDataSource(data);
				mAudioPlayer.play();
				}else {
					mAudioPlayer.setDataSource(data);
					mAudioPlayer.prepare();
					mAudioPlayer.setDataSource(data);
					mAudioPlayer.play();
				}
			} else if (msg.what == 6) {//视频播放
				path = msg.getData().getString("path");
				// The downloaded file is passed as "filepath" to the local video screen.
				Intent intent=new Intent(ReceiveActivity.this,ShowLocalVideoActivity.class);
				intent.putExtra("filepath", path);
				ReceiveActivity.this.startActivity(intent);
			}
		}
	};

	/**
	 * One task for both requests: type 1 with a page fetches comments, and any other type with
	 * content posts a comment. Each instance runs once, so every request builds a new task.
	 */
	private class PatientAsyncTask extends BaseAsyncTask {
		private int type;
		private int page;
		private String id;
		private String content;

		public PatientAsyncTask(int type, String id, int page) {
			this.type = type;
			this.id = id;
			this.page = page;
		}

		public PatientAsyncTask(int type, String id, String content) {
			this.type = type;
			this.content = content;
			this.id = id;
		}

		@Override
		public String networkRequests() {
			if (type == 1) {
				// results is the base task's field; handleResponse parses the same string after
				// the request.
				results = AppClient.CommentList(id, page);
				return results;
			} else {
				results = AppClient.Comment(id, content);
				return results;
			}
		}

		@Override
		public void handleResponse() {
			// Errcode 1 means success and -1 failure; any other code is ignored.
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {

				if (type == 1) {
					// This local list shadows the activity's attachment list; if parsing throws,
					// it stays empty and the current comments are kept.
					ArrayList<CommentItem> list = new ArrayList<CommentItem>();
					try {
						list = JsonParser.getCommentList(results).getList();
					} catch (Exception e) {
					}
					// The first page replaces the comments and later pages add to them. An empty
					// or unparseable page keeps the current comments. The adapter is refreshed
					// either way.
					if (list != null && list.size() > 0) {
						lv_comment.setVisibility(View.VISIBLE);
						if (page <= 1)
							patient.clear();
						patient.addAll(list);
					}
					adapter.setList(patient);
					adapter.notifyDataSetChanged();

				} else {
					if(!isReply && activity != null) { // 本界面不在 MyStudioActivity 中, activity 为空: 评论后重新加载
					activity.changeFragment(new Receive1Fragment(),item.getUserId());
					}else{
						isReply=false;
						// page and type here are this task's own fields, so the reload asks for
						// page 0 and leaves the activity's scroll counter as it is; page 0 passes
						// the page <= 1 check, so the reloaded page replaces the list.
						page=0;
						et_commit.setText("");
						PatientAsyncTask task = new PatientAsyncTask(1, item.getId(), page);
						task.setDialogCancel(ReceiveActivity.this, true, "", task);
						task.setShowDialog(false);
						task.execute();
					}
				}
			} else if (errcode.getErrcode() == -1) {
				// Only failed posts are reported; a failed comment fetch stays silent.
				if (type != 1)
					Toast.makeText(ReceiveActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_ly:
			finish();
			break;

		case R.id.frag_receive_info_audio:
			// Shows a toast when the first attachment is not audio; audio itself plays through the
			// toggle and the handler.
			if (item.getAttach().get(0).getType() != 2) {
				Toast.makeText(ReceiveActivity.this, "文件地址无效", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.receive_commit:
			// Posts the box text for this item with a visible dialog; the post's response branch
			// above clears the box and reloads, or switches fragments.
			PatientAsyncTask task = new PatientAsyncTask(0, item.getId(), et_commit.getText().toString());
			task.setDialogCancel(ReceiveActivity.this, true, "", task);
			task.setShowDialog(true);
			task.execute();
			break;

		default:
			break;
		}
	}
/**
 * Reads the whole file into a byte array sized by its length and filled by one read call; returns
 * null if the file can't be opened or the read fails.
 */
public byte[] getPCMData(String path) {
		
		File file=new File(path);
		if(file!=null){
			FileInputStream inStream = null;
			try {
				inStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			if(inStream!=null){
				byte[] buffer = null;
		        long size = file.length();  
		        // file.length() is cast to int, so the array size follows the file size in bytes.
		        buffer = new byte[(int) size];  
		        try {
					inStream.read(buffer);
				} catch (IOException e) {
					buffer=null;
					e.printStackTrace();
				}
			return buffer;
			}
			return null;
		}
		return null;
	}
	/**
	 * Saves nothing, so a recreated screen is rebuilt from the intent extra in initView.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		 
		}
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("测试onpause被执行");
	}


	@Override
	public void onResume() {
		super.onResume();
		
	}


	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}



	Dialog showDialog;
	/**
	 * Opens path, an image URL or file, full-screen in a dialog sized to the display. FinalBitmap
	 * loads the image, and PhotoViewAttacher adds pinch zoom.
	 */
	private void dialog(String path) {
		System.out.println("path===="+path);
		showDialog = new Dialog(this,R.style.FullScreenDialog);
		Display display = getWindowManager().getDefaultDisplay();
		View main = LayoutInflater.from(this).inflate(R.layout.dialog_image, null);
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(display.getWidth(), display.getHeight());
		showDialog.setContentView(main,layoutParams);
		showDialog.show();
		showDialog.setCancelable(true);
		showDialog.setCanceledOnTouchOutside(true);
		showDialog.getWindow().setGravity(Gravity.CENTER);
		FinalBitmap fbBitmap = FinalBitmap.create(this);
		ImageView imgView=(ImageView) main.findViewById(R.id.dialog_img);
		fbBitmap.display(imgView, path);
		PhotoViewAttacher mAttacher = new PhotoViewAttacher(imgView);
		// A tap on the photo closes the dialog; the dialog can also be closed by back or by a
		// touch outside it.
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				showDialog.dismiss();
			}

			// PhotoView 1.2.4 has no onOutsidePhotoTap
			public void onOutsidePhotoTap() {
				showDialog.dismiss();
			}
		});
		
	}
}
