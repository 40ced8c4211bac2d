/*
 * Runs one upload in the background. onStart takes a RecordItem and a list of file paths from the
 * start intent and launches LifeAsyncTask, which sends them through AppClient.AddLife and reacts
 * to the returned error code. The static isupload flag is raised before the task starts. It is
 * lowered on success, on failure, or when the service is destroyed, so other code can check
 * whether an upload is under way.
 */
package com.bellalor.jiatingfubao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.VideoBlessActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.AppUIHelper;

import java.util.ArrayList;

public class UploadService extends Service {
	private Intent startIntent = null;
	private ArrayList<String> list;
	private ArrayList<String> infolist;
	public static boolean isupload = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		startIntent = intent;
		list = intent.getStringArrayListExtra("result");
		RecordItem item = (RecordItem) intent.getSerializableExtra("item");
		// Nothing starts unless both the item and the path list are present; in that case the
		// service stays running with no task.
		if(item != null && list != null){
			isupload = true;
			LifeAsyncTask task = new LifeAsyncTask(item, list);
			task.setDialogCancel(UploadService.this, false, "", task);
			// The task runs without a progress dialog.
			task.setShowDialog(false);
			task.execute();
		}
	}

	@Override
	public void onDestroy() {
		isupload = false;
		super.onDestroy();
	}

	private class LifeAsyncTask extends BaseAsyncTask{

		private int type;
		private String uid;
		private RecordItem item;
		private ArrayList<String> pathList;

		public LifeAsyncTask(RecordItem item,ArrayList<String> pathList){
			this.item = item;
			this.pathList = pathList;
		}
		@Override
		public String networkRequests() {
			// Writes the server reply into the inherited results field that handleResponse parses.
			results = AppClient.AddLife(item.getUid(),item ,item.getType(),pathList);
			return results;
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			// Code 1 marks success. The item's type (1, 2 or 3) chooses which broadcast action
			// listeners receive, and the service then stops itself.
			if(errcode.getErrcode() == 1){
				VideoBlessActivity.IsSendBless = true;

				AppUIHelper.ToastMessageMiddle(context, "保存成功");
				Intent intentSend = null;
				if(item.getType()==1){
					intentSend = new Intent().setAction("android.bless.upload1");
				}else if(item.getType()==2){
					intentSend = new Intent().setAction("android.bless.upload2");
				}else  if(item.getType()==3){
					intentSend = new Intent().setAction("android.bless.upload3");
				}
				UploadService.this.sendBroadcast(intentSend);
				Intent intent = new Intent(context, UploadService.class);
				isupload = false;
				context.stopService(intent);
			}else if(errcode.getErrcode() == -1){
				AppUIHelper.ToastMessageMiddle(context, "保存失败");
				isupload = false;

			}

		}
	}

}
