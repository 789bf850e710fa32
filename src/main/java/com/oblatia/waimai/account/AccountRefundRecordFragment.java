/*
 * Lists refund records in one tab of the refund pager through HistoryOrderAdapter, loaded by
 * RefundRecordTask. The task is built with this fragment and executed with no arguments. reload
 * starts from the first page, loadMore advances while hasMore is set, and loadData does the first
 * fetch once the view exists and the tab is visible.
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

public class AccountRefundRecordFragment extends HomeFragment {

	AutoListView listView;
	HistoryOrderAdapter adapter;
	boolean pageEmpty;
	/**
	 * HistoryOrderAdapter is built over this list instance in loadData.
	 */
	List<OrderDetail> refunds = new ArrayList<OrderDetail>();
	int page = 1;
	boolean hasMore = false;
	String url = "https://shop.example/mobile/index.php?act=wmm_order_refund_manage&op=order_refund_list";
	
	/**
	 * Full refresh: clears hasMore and sets page to 1 before the task starts.
	 */
	final void reload() {
		hasMore = false;
		page = 1;
		RefundRecordTask task = new RefundRecordTask(this);
		task.execute();
	}
	
	/**
	 * If hasMore is set, page 1 becomes 2; otherwise paging starts over at 1.
	 */
	final void loadMore() {
		if(hasMore) {
			page++;
		}
		else {
			page = 1;
		}
		RefundRecordTask task = new RefundRecordTask(this);
		task.execute();
	}
	
	@Override
	protected void loadData() {
		// Skips the call until the view is created and visible, and skips it again once data has
		// loaded.
		if(!viewCreated || !userVisible || dataLoaded) return;

		// Unlike reload, this does not reset page or hasMore before fetching.
		adapter = new HistoryOrderAdapter(getActivity(), refunds);
		listView.setAdapter(adapter);
		RefundRecordTask task = new RefundRecordTask(this);
		task.execute();
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_refund_record,
				container, false);
		listView = (AutoListView) rootView.findViewById(R.id.homeList);
		// Both listeners receive this fragment.
		listView.setOnRefreshListener(new RefundRecordRefreshListener(this));
		listView.setOnLoadListener(new RefundRecordLoadMoreListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

}
