package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * One attachment of a blessing (BlessListItem "attach").
 * type: 1 video, 2 audio, 3 image; filename: the absolute URL of the file.
 */
public class AttachItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String filename;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
