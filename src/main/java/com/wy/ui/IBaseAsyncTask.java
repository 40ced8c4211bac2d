package com.wy.ui;

import android.content.Context;

/**
 * AsyncTask 接口
 *
 */
public interface IBaseAsyncTask {


	/**
	 * 网络请求
	 */
	public String networkRequests();

	/**
	 * 处理请求的结果
	 */
	public  void handleResponse();


	/**
	 * 设置进度条相关参数
	 * @param context
	 * @param cancelable
	 * @param progressMessage
	 * @param baseAsyncTask
	 */
	public void setDialogCancel(Context context,boolean cancelable,String progressMessage,BaseAsyncTask baseAsyncTask);
}
