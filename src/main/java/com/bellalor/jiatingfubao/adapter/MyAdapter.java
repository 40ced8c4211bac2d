package com.bellalor.jiatingfubao.adapter;

import java.util.ArrayList;

/**
 * Holds the picked picture paths (at most nine) in the static mSelectedImage, where the sending screens read them.
 */
public class MyAdapter {

	public static ArrayList<String> mSelectedImage = new ArrayList<String>();
}
