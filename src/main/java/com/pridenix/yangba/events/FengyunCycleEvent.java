/*
 * Event carrying a cycle time and a side; the FengYun fragments map side 0 or 1 to a weekly or
 * monthly list id.
 */
package com.pridenix.yangba.events;

/**
 * 风云榜周期与榜单选择事件
 * 
 */
public class FengyunCycleEvent {

	int side = 0;
	int cycleTime = 0;
	
	public FengyunCycleEvent(int cycleTime, int side) {
		this.side = side;
		this.cycleTime = cycleTime;
	}
	
	public final int getCycleTime() {
		return cycleTime;
	}
	
	public final int getSide() {
		return side;
	}
	
}
