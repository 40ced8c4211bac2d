package com.bellalor.jiatingfubao.bean;

/**
 * A checkable local photo of PhotoRecordFragment; built on the client.
 */
public class PhotoRecordItem {

	private String path;
	private boolean checked;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
