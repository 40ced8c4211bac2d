/*
 * Runs a subclass's networkRequests off the UI thread behind an optional loading dialog, then
 * calls handleResponse on success or shows a toast on failure. setDialogCancel must be called
 * before execute, since onPreExecute builds the dialog from the stored context and message and
 * cancels the stored task when the dialog is cancelled. The isCancel flag, set in onCancelled,
 * keeps onPostExecute from taking either result path.
 */
package com.wy.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.wy.utils.AppUIHelper;
import com.wy.widget.LoadingDialog;

/**
 *  AsyncTask 基类
 */
public abstract  class BaseAsyncTask  extends AsyncTask<Void, Void, Void> implements IBaseAsyncTask {

	private boolean isCancel = false;//是否cancel掉
	/**
	 * 执行异步的状态
	 */
	protected int type;

	/**
	 * 返回的数据
	 */
	protected String results;
	/**
	 * 请求网络之前,是否弹出 loading
	 */
	protected boolean isShowDialog  = true;
	protected Context context;//上下文
	protected String progressMessage;//进度的提示
	protected boolean cancelable;//是否可以取消
	protected  BaseAsyncTask baseAsyncTask;//当前类，在对话框取消的时候，取消任务
	private LoadingDialog progress;//进度条


	@Override
	protected Void doInBackground(Void... params) {
		try {
			results = networkRequests();
		} catch (Exception e) {
			// Any exception from networkRequests sets this marker and leaves results unchanged, so
			// onPostExecute shows the failure toast.
			type = 3999;
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		isCancel = true;
		stopProgressDialog();
	}

	@Override
	protected void onPostExecute(Void result) {
		if(!isCancel){
			stopProgressDialog();
			// A null result counts as failure just like the 3999 marker.
			if (type != 3999 && results != null) {
				handleResponse();
			} else {
				AppUIHelper.ToastMessageMiddle(context, "网络连接失败");
			}
		}
	}

	@Override
	protected void onPreExecute() {
		startProgressDialog();
		// The dialog is created even when isShowDialog is false, so these calls always have a
		// non-null dialog.
		progress.setCancelable(cancelable);
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// cancel(true) on the stored task may interrupt the background thread and leads to
				// onCancelled, which dismisses the dialog.
				baseAsyncTask.cancel(true);//cancel掉这个任务;
			}
		});
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
	
	@Override
	public void setDialogCancel(Context context,boolean cancelable,String progressMessage,BaseAsyncTask  baseAsyncTask) {
		this.context = context;
		this.cancelable = cancelable;
		this.progressMessage = progressMessage;
		this.baseAsyncTask = baseAsyncTask;
	}
	
	private void startProgressDialog(){
		if(progress == null){
			progress = LoadingDialog.createDialog(context);
			progress.setMessage(progressMessage);
		}
		if(isShowDialog){
		progress.show();
		}
	}

	private void stopProgressDialog(){
		if(progress != null){
			progress.dismiss();
			// Clearing the reference makes repeated stops harmless and lets a later start build a
			// fresh dialog.
			progress = null;
		}
	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	/**
	 * true 请求前显示 加载数据，false请求前不显示加载数据
	 * @param isShowDialog
	 */
	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}
}
