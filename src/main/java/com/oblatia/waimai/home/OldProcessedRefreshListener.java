/*
 * Forwards the list's pull-to-refresh callback straight to the fragment's reloadFirstPage method,
 * adding no logic of its own.
 */
package com.oblatia.waimai.home;

import com.oblatia.waimai.view.OnRefreshListener;

class OldProcessedRefreshListener implements OnRefreshListener {
	
	final OldProcessedFragment fragment;
	
	OldProcessedRefreshListener(OldProcessedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.reloadFirstPage();
		
	}

}
