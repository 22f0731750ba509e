/*
 * Event holding an integer code, set only through the constructor.
 */
package com.pridenix.yangba.events;

/**
 * 网络事件
 * 
 */
public class NetworkEvent {
	private int code;

	public NetworkEvent(int code) {
		super();
		this.code = code;
	}
	
}
