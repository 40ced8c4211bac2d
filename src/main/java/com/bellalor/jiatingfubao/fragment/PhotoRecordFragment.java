/*
 * Lets the user shoot photos for a dated record, tick or remove them in a grid, type text, and
 * hand the whole record to UploadService. Holding and releasing the record button drives the host
 * activity's camera and appends the resulting path to photoList. The delete button keeps only
 * unchecked entries. The upload button either asks through dialog() or starts the service with the
 * checked paths. A receiver registered on the first upload listens for the completion action, then
 * clears the shared selection and closes the host activity.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.BlessImageAdapter;
import com.bellalor.jiatingfubao.adapter.BlessImageAdapter2;
import com.bellalor.jiatingfubao.bean.PhotoRecordItem;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.bean.VoiceItem;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.service.UploadService;
import com.bellalor.jiatingfubao.ui.VideoBlessActivity;
import com.wy.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 照片记录
 */
public class PhotoRecordFragment extends Fragment implements View.OnClickListener{

	@Bind(R.id.img_record_btn)Button btn_record;
	@Bind(R.id.img_record_list_lv)MyGridView lv_record;
	@Bind(R.id.img_record_upload_btn)Button btn_upload;
	@Bind(R.id.img_record_delete_btn)Button btn_delete;
	@Bind(R.id.phooto_record_et)EditText et_content;
	@Bind(R.id.record_photo_today)TextView tv_today;
	@Bind(R.id.photo_select_date)TextView tv_date;
	/**
	 * Created once per fragment instance, so when the view is recreated year, month and day again
	 * start from the moment the fragment was created.
	 */
	private Calendar cal = Calendar.getInstance();
	private int type;
	private String Deviceid;

	/**
	 * Set in onCreateView by casting the host, so the host must be a VideoBlessActivity; it
	 * supplies uid, takePicture and finish.
	 */
	VideoBlessActivity parentContext;
	private MediaPlayer shootMP;
	private ArrayList<VoiceItem> voicelist = new ArrayList<VoiceItem>();
	/**
	 * Photos shot in this session, each with a checked flag; the upload collects the checked paths
	 * and delete keeps the unchecked ones.
	 */
	private ArrayList<PhotoRecordItem> photoList = new ArrayList<PhotoRecordItem>();
	/**
	 * Non-null exactly while registered, so repeated uploads register it only once; onDestroyView
	 * unregisters it and sets it back to null.
	 */
	private RelativeBroadcastReceiver receiver;
	
	private int year;
	private int month;
	private int day;
	private String date;
	/**
	 * Static and shared beyond this instance: a non-empty list together with an empty
	 * BlessImageAdapter.mSelectedImage makes the upload button show dialog() instead of uploading.
	 */
	public static ArrayList<String> pathArrayList = new ArrayList<String>();
	private static BlessImageAdapter adapter;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record_img, container, false);
		ButterKnife.bind(this, view);
		
		Deviceid = SystemValue.deviceId.replace("-", "");
		
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DATE); 
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		tv_today.setText(sdf.format(new Date()));
		
		tv_date.setOnClickListener(this);
		// The selection sets are static on BlessImageAdapter, so they are emptied here and picks
		// left from an earlier view do not count toward this record.
		BlessImageAdapter.mSelectedImage.clear();
		BlessImageAdapter.nSelectedImage.clear();
		
		Log.i("mSelectedImage.size()", BlessImageAdapter.mSelectedImage.size()+"");
		Log.i("nSelectedImage.size()", BlessImageAdapter.nSelectedImage.size()+"");
		parentContext = (VideoBlessActivity)getActivity();
		btn_upload.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		// The month is shifted from zero-based and nothing is padded, so month index 0 with day 5
		// gives a string ending in -1-5; updateDate builds the same format.
		strDate=""+year+"-"+(month+1)+"-"+day;
		tv_date.setText(strDate);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Unregistered from the activity it was registered with, then nulled so a later view can
		// register afresh.
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		if(shootMP!=null){
			shootMP.release();
			shootMP = null;
		}
	}
	BlessImageAdapter2 blessImageadapter;
	String strDate;
	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		case R.id.photo_select_date:
			// Opens on the last chosen date; Datelistener writes the pick back to year, month, day
			// and strDate.
			DatePickerDialog dpd = new DatePickerDialog(getActivity(), Datelistener, year, month, day);
			dpd.show();
			break;
		case R.id.img_record_upload_btn://上传
			if(StringUtils.isEmpty(strDate)){
				Toast.makeText(getActivity(), "日期不能为空", Toast.LENGTH_SHORT).show();
			}else if(StringUtils.isEmpty(et_content.getText().toString())){
				Toast.makeText(getActivity(), "记录内容不能为空", Toast.LENGTH_SHORT).show();
			}else if(UploadService.isupload){
				Toast.makeText(getActivity(), "正在上传中,请稍后", Toast.LENGTH_SHORT).show();
			}else{
				// Paths exist in pathArrayList but nothing is selected, so the user is asked
				// whether to choose photos first or to save without choosing.
				if(pathArrayList.size()>0 && BlessImageAdapter.mSelectedImage.size()==0){
					dialog();
				}else{
					
					Intent intent = new Intent(getActivity(),UploadService.class);
					
					RecordItem item = new RecordItem();
					Calendar cal = Calendar.getInstance();
					item.setYear(strDate);
					// The record is always sent as type 3 with time "3"; dialog() sets the same
					// values.
					item.setTime("3");
					item.setUid(parentContext.uid);
					
					item.setType(3);
					item.setContent(et_content.getText().toString());
					intent.putExtra("item", item);
						
						IntentFilter filter = new IntentFilter();
						filter.addAction("android.bless.upload3");
						if(receiver==null){
							receiver = new RelativeBroadcastReceiver();
							getActivity().registerReceiver(receiver, filter);
						}
					ArrayList<String> list = new ArrayList<String>();
					if(photoList.size()>0){
						for(PhotoRecordItem itemm:photoList){
							if(itemm.isChecked()){
								list.add(itemm.getPath());
							}
						}
					}
						//传多个照片路径
						if(list.size()>9){
							Toast.makeText(getActivity(), "上传数量不能大于9", Toast.LENGTH_SHORT).show();
						}else{
							intent.putStringArrayListExtra("result", list);
							getActivity().startService(intent);
						}
				}
			}
			break;
		case R.id.img_record_delete_btn:
			Log.i("delete click", "click!click!");
			
			// Builds a new list of the unchecked items and a new adapter rather than editing
			// photoList in place, then makes the new list the current one.
			ArrayList<PhotoRecordItem> list = new ArrayList<PhotoRecordItem>();
			for(PhotoRecordItem item:photoList){
				if(!item.isChecked()){
					list.add(item);
				}
			}
			blessImageadapter = new BlessImageAdapter2(getActivity(), list);
			lv_record.setAdapter(blessImageadapter);
			photoList = list;
			break;
		}
	}
	/**
	 * Called with the picked date; stores it, then refreshes strDate and tv_date through
	 * updateDate.
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {    
		public void onDateSet(DatePicker dp, int myyear, int monthOfYear,    
				int dayOfMonth) {    
			year = myyear;    
			month = monthOfYear;    
			day = dayOfMonth;    			
			//更新日期    
			updateDate();    			
		}    		
		//选择日期后，更新日期显示    
		private void updateDate() {    
			//在TextView上显示日期
			int mm = month + 1;
			Calendar ca = Calendar.getInstance();      
	    	int y = ca.get(Calendar.YEAR);//获取年份      
	    	int m = ca.get(Calendar.MONTH)+1;//获取月份      
	    	int d = ca.get(Calendar.DATE);//获取日 
			strDate = ""+year+"-"+mm+"-"+day;
			tv_date.setText(strDate);
		}    
	};  
	/**
	 * Asks whether to pick photos first or to save now. The positive button only closes the dialog
	 * so the user can choose. The negative one starts UploadService with the current record and
	 * whatever paths BlessImageAdapter.mSelectedImage holds at that moment, with no nine-photo
	 * check.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("你有新的照片,是否上传?");
		builder.setTitle("提示");
		builder.setPositiveButton("选择后上传", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("不选择直接保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(getActivity(),UploadService.class);
				
				RecordItem item = new RecordItem();
				Calendar cal = Calendar.getInstance();
				item.setYear(strDate);
				item.setTime("3");
				item.setUid(parentContext.uid);
				
				item.setType(3);
				item.setContent(et_content.getText().toString());
				intent.putExtra("item", item);
				ArrayList<String> list = new ArrayList<String>();
					
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.bless.upload3");
					if(receiver==null){
						receiver = new RelativeBroadcastReceiver();
						getActivity().registerReceiver(receiver, filter);
					}
					
					//传多个照片路径
					if(BlessImageAdapter.mSelectedImage.size()>0){
						for(String path:BlessImageAdapter.mSelectedImage){
							list.add(path);
						}
						
					}
					intent.putStringArrayListExtra("result", list);
					getActivity().startService(intent);
			}
		});
		builder.create().show();

	}
	
	@OnTouch(R.id.img_record_btn)
	public boolean OnTouchListenerImplDTalk(View v, MotionEvent event) {
		
		// Both press and release call takePicture on the host. Only the release reads the
		// resulting path from CommAppContext.getUploadPath(), adds it to photoList as a checked
		// photo, resets the grid adapter and plays the shutter sound; an empty path adds nothing.
		// Returning true for every action keeps the button receiving the release after the press.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parentContext.takePicture();
			break;
		case MotionEvent.ACTION_UP:
			parentContext.takePicture();
			VoiceItem item = new VoiceItem();
			if(!StringUtils.isEmpty(CommAppContext.getUploadPath())){
				item.setName("个人录音:");
				item.setType(0);
				item.setPath(CommAppContext.getUploadPath());
				item.setUid(parentContext.uid);			
				item.setXnid(Deviceid);
				
				PhotoRecordItem photoItem = new PhotoRecordItem();
				photoItem.setPath(CommAppContext.getUploadPath());
				photoItem.setChecked(true);
				if(!photoItem.getPath().equals("")){
					Log.i("photoItem", ""+photoItem.getPath());
					photoList.add(photoItem);
					
					BlessImageAdapter2 adapter = new BlessImageAdapter2(getActivity(), photoList);
					lv_record.setAdapter(adapter);
					
					shootSound();
				}
			}
			break;
		}
		return true;
	}
	/**
	 * Plays the camera click only when the notification stream volume is above zero;
	 * MediaPlayer.create returns null if the file cannot be opened, and then nothing plays.
	 */
	public void shootSound() {
		AudioManager meng = (AudioManager) getActivity().getSystemService(
				VideoBlessActivity.AUDIO_SERVICE);
		int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

		if (volume != 0) {
			if (shootMP == null)
				shootMP = MediaPlayer.create(getActivity(),
						Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
			if (shootMP != null)
				shootMP.start();
		}
	}
	private class RelativeBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// On the upload action, clears the shared selected set, refreshes the static adapter
			// if one is set, and finishes the host activity, which also ends this fragment.
			if(intent.getAction().equals("android.bless.upload3")){
				if(BlessImageAdapter.mSelectedImage.size()>0){
					BlessImageAdapter.mSelectedImage.clear();
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
				}
				parentContext.finish();
			}
		}
	}
}
