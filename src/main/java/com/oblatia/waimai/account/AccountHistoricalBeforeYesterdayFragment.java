/*
 * Lists orders in one tab of the history pager, fetching them page by page from the order-detail
 * endpoint through BeforeYesterdayOrderLoader. loadData attaches the adapter and requests the
 * first page once HomeFragment's flags allow it. The refresh and load-more listeners receive this
 * fragment and call back into requestOrders and onLoadMore, which advance the shared page and
 * hasMore fields.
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

public class AccountHistoricalBeforeYesterdayFragment extends HomeFragment {

	AutoListView listView;
	/**
	 * Resolves to OrderListAdapter in this package, because there is no import for it.
	 */
	OrderListAdapter adapter;
	boolean pageEmpty;
	private String url = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=order_detail_list";
	int page = 1;
	boolean hasMore = false;
	List<Order> orders = new ArrayList<Order>();
	/**
	 * Outlives each adapter: loadData builds a new OrderListAdapter every time, but hands it this
	 * same map and the same orders list.
	 */
	Map<String, CountDownTimer> countDownTimers = new HashMap<String, CountDownTimer>();
	
	/**
	 * When hasMore is set, asks for the next page, so page 1 becomes a request with "&curpage=2".
	 * Otherwise it resets to page 1 and sends the bare URL with no curpage.
	 */
	final void requestOrders() {
		if(hasMore) {
			page++;
			BeforeYesterdayOrderLoader task = new BeforeYesterdayOrderLoader(this);
			String pageParam = "&curpage=" + page;
			task.execute(url + pageParam);
		}
		else {
			page = 1;
			BeforeYesterdayOrderLoader task = new BeforeYesterdayOrderLoader(this);
			task.execute(url);
		}
	}
	
	@Override
	protected void loadData() {
		// Proceeds only once the view exists, the tab is visible and no data has loaded yet.
		if(!viewCreated || !userVisible || dataLoaded) return;
		
		page = 1;
		adapter = new OrderListAdapter(getActivity(), orders, listView, countDownTimers);
		listView.setAdapter(adapter);
		BeforeYesterdayOrderLoader task = new BeforeYesterdayOrderLoader(this);
		task.execute(url);
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_historical_before_yesterday,
				container, false);
		listView = (AutoListView) rootView.findViewById(R.id.homeList);
		listView.setOnRefreshListener(new BeforeYesterdayRefreshListener(this));
		listView.setOnLoadListener(new BeforeYesterdayLoadMoreListener(this));
	}
	
	/**
	 * Load-more path: it advances the page just as requestOrders does, but never restarts at page
	 * 1.
	 */
	public void onLoadMore() {
		if(hasMore) {
			page++;
			BeforeYesterdayOrderLoader task = new BeforeYesterdayOrderLoader(this);
			String pageParam = "&curpage=" + page;
			task.execute(url + pageParam);
		} else {
			// With no further page, posts empty message 0 to the list's own handler after 500 ms
			// and shows a short toast.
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
		// Writes a static field on the order package's OrderListAdapter, a different class from
		// the one used above, so whichever tab resumed last owns that handler.
		com.oblatia.waimai.order.OrderListAdapter.popupHandler = new BeforeYesterdayMessageHandler(this);
	}

}
