/*
 * Shows the today tab of the order-history pager as an AutoListView of orders, loaded from the
 * order-detail endpoint by TodayOrderLoader. HomeFragment's lifecycle calls loadData, which builds
 * the adapter and fetches the first page. After that, pull-to-refresh goes through requestOrders
 * and scrolling to the end goes through onLoadMore, both driven by the page and hasMore fields.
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

public class AccountHistoricalTodayFragment extends HomeFragment {

	AutoListView listView;
	/**
	 * This is com.oblatia.waimai.account.OrderListAdapter, taken from the same package.
	 */
	OrderListAdapter adapter;
	boolean pageEmpty;
	private String url = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=order_detail_list";
	int page = 1;
	boolean hasMore = false;
	/**
	 * Handed to the adapter together with countDownTimers, and kept on the fragment so both
	 * survive when loadData replaces the adapter.
	 */
	List<Order> orders = new ArrayList<Order>();
	Map<String, CountDownTimer> countDownTimers = new HashMap<String, CountDownTimer>();
	
	/**
	 * Chooses between paging and restarting: if hasMore, page 3 becomes page 4 and "&curpage=4" is
	 * appended; if not, page returns to 1 and the URL is sent unchanged.
	 */
	final void requestOrders() {
		if(hasMore) {
			page++;
			TodayOrderLoader task = new TodayOrderLoader(this);
			String pageParam = "&curpage=" + page;
			task.execute(url + pageParam);
		}
		else {
			page = 1;
			TodayOrderLoader task = new TodayOrderLoader(this);
			task.execute(url);
		}
	}
	
	@Override
	protected void loadData() {
		// These three flags come from HomeFragment; this method itself never sets dataLoaded.
		if(!viewCreated || !userVisible || dataLoaded) return;
		
		// Resets paging because the first request goes out without a curpage parameter.
		page = 1;
		adapter = new OrderListAdapter(getActivity(), orders, listView, countDownTimers);
		listView.setAdapter(adapter);
		TodayOrderLoader task = new TodayOrderLoader(this);
		task.execute(url);
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_historical_today, container,
				false);
		listView = (AutoListView) rootView.findViewById(R.id.homeList);
		listView.setOnRefreshListener(new TodayRefreshListener(this));
		listView.setOnLoadListener(new TodayLoadMoreListener(this));
	}
	
	/**
	 * If hasMore is false, nothing is requested; the list instead gets a delayed message 0 after
	 * 500 ms and the user sees a "no more" toast.
	 */
	public void onLoadMore() {
		if(hasMore) {
			page++;
			TodayOrderLoader task = new TodayOrderLoader(this);
			String pageParam = "&curpage=" + page;
			task.execute(url + pageParam);
		} else {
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
		// Replaces a static handler shared through the order package's OrderListAdapter, so the
		// tab resumed most recently is the one bound to it.
		com.oblatia.waimai.order.OrderListAdapter.popupHandler = new TodayMessageHandler(this);
	}

}
