/*
 * Event carrying one selected cycle value, read back through getCycle.
 */
package com.pridenix.yangba.events;

/**
 * 周期选择事件
 * 
 */
public class CycleEvent {
	
	int cycle = 0;
	
	public CycleEvent(int cycle) {
		this.cycle = cycle;
	}
	
	public final int getCycle() {
		return cycle;
	}
	
}
