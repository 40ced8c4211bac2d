package com.bellalor.jiatingfubao.bean;

import java.util.LinkedList;

/**
 * A thread-safe FIFO of audio packets (CustomBufferData) between a producer and the player.
 */
public class CustomBuffer {

	private final LinkedList<CustomBufferData> dataList = new LinkedList<CustomBufferData>();

	/** Queues a packet at the end. */
	public synchronized boolean addData(CustomBufferData data) {
		return dataList.add(data);
	}

	/** Takes the oldest packet out, or null when the buffer is empty. */
	public synchronized CustomBufferData RemoveData() {
		return dataList.poll();
	}

	/** Drops every queued packet. */
	public synchronized void ClearAll() {
		dataList.clear();
	}
}
