/*
 * Callback that receives a clicked position as an int index.
 */
package com.pridenix.yangba.adapters;

public interface OnItemClickListener {
	public void onItemClick(int position);
}
