/*
 * Sets the client's host to a fixed name and reports no version update, since checkVersion always
 * returns null.
 */
package com.bellalor.jiatingfubao.common;

import com.wy.bean.Update;
import com.wy.common.client.impl.JsonAppClient;

public class HttpClient extends JsonAppClient{

	@Override
	public void setHost() {
		appHost = "app.service.example";
	}
	
	@Override
	public Update checkVersion() throws Exception {
		return null;
	}

}
