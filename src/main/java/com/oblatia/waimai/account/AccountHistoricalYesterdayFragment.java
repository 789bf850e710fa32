/*
 * Holds the yesterday tab of the order-history pager: an AutoListView over a shared orders list,
 * filled by YesterdayOrderLoader from the order-detail endpoint. loadData does the first fetch
 * once the view is created and the tab is visible. The listeners registered in inflateView route
 * refresh and load-more back into requestOrders and onLoadMore, so page and hasMore are the only
 * paging state.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.home.HomeFragment;
import com.oblatia.waimai.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountHistoricalYesterdayFragment extends HomeFragment {

	AutoListView listView;
	/**
	 * Without an import, this names OrderListAdapter from the account package.
	 */
	OrderListAdapter adapter;
	boolean pageEmpty;
	private String url = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=order_detail_list";
	int page = 1;
	boolean hasMore = false;
	List<Order> orders = new ArrayList<Order>();
	/**
	 * Kept on the fragment rather than in the adapter, so the same map and orders list pass to
	 * each new adapter that loadData creates.
	 */
	Map<String, CountDownTimer> countDownTimers = new HashMap<String, CountDownTimer>();
	
	/**
	 * The two branches differ in both page and URL: with hasMore, the page goes up by one and
	 * "&curpage=" plus the new number is added (page 2 requests curpage 3); without it, page
	 * resets to 1 and the plain URL is used.
	 */
	final void requestOrders() {
		if(hasMore) {
			page++;
			YesterdayOrderLoader task = new YesterdayOrderLoader(this);
			String pageParam = "&curpage=" + page;
			task.execute(url + pageParam);
		}
		else {
			page = 1;
			YesterdayOrderLoader task = new YesterdayOrderLoader(this);
			task.execute(url);
		}
	}
	
	@Override
	protected void loadData() {
		// Returns early unless the view is created and visible to the user, and unless data has
		// not already loaded.
		if(!viewCreated || !userVisible || dataLoaded) return;
		
		page = 1;
		adapter = new OrderListAdapter(getActivity(), orders, listView, countDownTimers);
		listView.setAdapter(adapter);
		YesterdayOrderLoader task = new YesterdayOrderLoader(this);
		task.execute(url);
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_historical_yesterday,
				container, false);
		listView = (AutoListView) rootView.findViewById(R.id.homeList);
		// Both listeners receive this fragment so they can reach its paging state and methods.
		listView.setOnRefreshListener(new YesterdayRefreshListener(this));
		listView.setOnLoadListener(new YesterdayLoadMoreListener(this));
	}
	
	public void onLoadMore() {
		if(hasMore) {
			page++;
			YesterdayOrderLoader task = new YesterdayOrderLoader(this);
			String pageParam = "&curpage=" + page;
			task.execute(url + pageParam);
		} else {
			// With no more pages, it only sends a delayed empty message 0 to the list's handler
			// (500 ms) and toasts.
			listView.getHandler().sendEmptyMessageDelayed(0, 500);
			Toast toast = Toast.makeText(getActivity(), R.string.no_more, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Assigns a fresh handler to a static field on the order package's OrderListAdapter,
		// overwriting whichever tab set it before.
		com.oblatia.waimai.order.OrderListAdapter.popupHandler = new YesterdayMessageHandler(this);
	}

}
