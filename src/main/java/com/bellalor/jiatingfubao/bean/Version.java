/*
 * Wraps a VersionItem that Gson reads from the JSON key "resultValue". The wrapper adds nothing
 * else, and getVersionItem returns null when that key is missing.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version implements Serializable {

	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("resultValue")
	private VersionItem versionItem;

	public VersionItem getVersionItem() {
		return versionItem;
	}

	public void setVersionItem(VersionItem versionItem) {
		this.versionItem = versionItem;
	}
    
}
