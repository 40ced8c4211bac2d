/*
 * Holds the MessageItem entries from the JSON array under "list". The field is null if the key is
 * missing and empty if the array is empty.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageList implements Serializable{

	@SerializedName("list")
	private ArrayList<MessageItem> item;

	public ArrayList<MessageItem> getItem() {
		return item;
	}

	public void setItem(ArrayList<MessageItem> item) {
		this.item = item;
	}

	
	
}
