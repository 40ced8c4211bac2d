/*
 * Wraps a list of CommentItem. The getter hands back the stored list itself and the setter keeps
 * the caller's list, so edits made through either reference are shared.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the comment list: {"errcode":..,"list":[CommentItem]}.
 */
public class CommentList implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<CommentItem> list;

	public ArrayList<CommentItem> getList() {
		return list;
	}

	public void setList(ArrayList<CommentItem> list) {
		this.list = list;
	}
}
