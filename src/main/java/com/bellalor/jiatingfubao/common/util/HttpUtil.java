package com.bellalor.jiatingfubao.common.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared asynchronous HTTP client for the plain form and file posts.
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(30 * 1000);
	}

	/**
	 * Posts the params (multipart when they hold a file) to url; the handler gets the reply on
	 * the calling thread's looper.
	 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}
}
