package com.bellalor.jiatingfubao.bean;

/**
 * A checkable row of BlessAudioAdapter2; built on the client.
 */
public class AudioRecordItem {

	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
