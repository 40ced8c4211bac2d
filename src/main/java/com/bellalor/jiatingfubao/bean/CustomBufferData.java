package com.bellalor.jiatingfubao.bean;

/**
 * 数据包:消息头加消息体
 * 
 */
public class CustomBufferData {
	/** 消息头 */
	public CustomBufferHead head;
	/** 消息体 */
	public byte[] data;

}
