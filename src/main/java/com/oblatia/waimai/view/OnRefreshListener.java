package com.oblatia.waimai.view;

/**
 * Called by AutoListView when its header has been pulled down and released.
 */
public interface OnRefreshListener {

	/**
	 * Takes no arguments: the listener decides what to reload after the pull.
	 */
	public void onRefresh();

}
