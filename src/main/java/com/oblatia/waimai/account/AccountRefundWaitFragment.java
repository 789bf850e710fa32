/*
 * Lists pending refunds in the first tab of the refund pager through RefundOrderAdapter, fetched
 * by RefundWaitTask. The task gets this fragment and no arguments. reload resets paging to the
 * first page, loadMore steps forward while hasMore is true, and loadData makes the first request
 * once HomeFragment's flags allow it.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.OrderDetail;
import com.oblatia.waimai.home.HomeFragment;
import com.oblatia.waimai.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AccountRefundWaitFragment extends HomeFragment {

	AutoListView listView;
	RefundOrderAdapter adapter;
	boolean pageEmpty;
	/**
	 * RefundOrderAdapter is constructed over this same list.
	 */
	List<OrderDetail> refunds = new ArrayList<OrderDetail>();
	int page = 1;
	boolean hasMore = false;
	String url = "https://shop.example/mobile/index.php?act=wmm_order_refund_manage&op=not_handle_refund";
	
	/**
	 * Starts over: hasMore becomes false and page becomes 1, then a new task runs.
	 */
	final void reload() {
		hasMore = false;
		page = 1;
		RefundWaitTask task = new RefundWaitTask(this);
		task.execute();
	}
	
	/**
	 * Steps page forward only while hasMore holds (for example 3 becomes 4); otherwise it falls
	 * back to page 1.
	 */
	final void loadMore() {
		if(hasMore) {
			page++;
		}
		else {
			page = 1;
		}
		RefundWaitTask task = new RefundWaitTask(this);
		task.execute();
	}
	
	@Override
	protected void loadData() {
		// Returns unless the view exists and is visible and nothing has been loaded yet.
		if(!viewCreated || !userVisible || dataLoaded) return;

		// Fetches at whatever page is current; page and hasMore are left unchanged here.
		adapter = new RefundOrderAdapter(getActivity(), refunds);
		listView.setAdapter(adapter);
		RefundWaitTask task = new RefundWaitTask(this);
		task.execute();
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_refund_wait,
				container, false);
		listView = (AutoListView) rootView.findViewById(R.id.homeList);
		listView.setOnRefreshListener(new RefundWaitRefreshListener(this));
		listView.setOnLoadListener(new RefundWaitLoadMoreListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

}
