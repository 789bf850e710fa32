package com.oblatia.waimai.view;

/**
 * Called by AutoListView when its last row is reached while more pages are possible.
 */
public interface OnLoadMoreListener {

	/**
	 * Takes no arguments: the listener keeps track of which page comes next.
	 */
	public void onLoadMore();

}
