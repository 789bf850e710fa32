/*
 * Forwards the list's load-more callback straight to the fragment's loadMore method, adding no
 * logic of its own.
 */
package com.oblatia.waimai.home;

import com.oblatia.waimai.view.OnLoadMoreListener;

class OldProcessedLoadMoreListener implements OnLoadMoreListener {

	final OldProcessedFragment fragment;
	
	OldProcessedLoadMoreListener(OldProcessedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadMore() {
		fragment.loadMore();

	}

}
