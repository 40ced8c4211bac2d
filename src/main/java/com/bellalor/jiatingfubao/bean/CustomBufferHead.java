package com.bellalor.jiatingfubao.bean;

/**
 * 随着数据流传过来的头数据
 * 
 */
public class CustomBufferHead {
	/** 标记 */
	public int startcode;
	/** 数据长度 */
	public int length;
}
