/*
 * Carries one stored row's path and source file name plus two int flags. The strings stay null and
 * the ints stay 0 until a setter runs, so an unfilled row reads as isdelete 0 and type 0.
 */
package com.bellalor.jiatingfubao.bean;

/**
 * A row of the local To_Download table (db/DictionaryOpenHelper): a downloaded attachment.
 */
public class DownloadItem {

	private String path;
	private String source_file;
	private int isdelete;
	private int type;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSource_file() {
		return source_file;
	}

	public void setSource_file(String source_file) {
		this.source_file = source_file;
	}

	public int getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
