/*
 * Order list filtered by state. It shares the orders list and a map of countdown timers with
 * OrderListAdapter, and OrderListTask fills the list from listUrl pages using stateFilter.
 * loadData runs the first load once and starts a one-second timer whose task posts to
 * OrderCountHandler, which shows the order count in the filter title. A tap on the filter bar
 * leads through FilterChangeHandler to updateStateFilter, which maps keys "1" to "6" to a title
 * and a filter value. onResume makes this fragment the target of the static handlers on
 * OrderListAdapter and OrderStatusPopup.
 */
package com.oblatia.waimai.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.order.OrderListAdapter;
import com.oblatia.waimai.order.OrderStatusPopup;
import com.oblatia.waimai.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class OldProcessedFragment extends HomeFragment {

	OrderListAdapter adapter;
	AutoListView listView;

	boolean pageEmpty;

	private RelativeLayout filterBar;

	/**
	 * Key of the chosen filter, "1" to "6"; FilterChangeHandler compares new picks with it.
	 */
	String selectedKey = "1";

	/**
	 * Title of the chosen filter; OrderCountHandler adds the order count to it.
	 */
	String stateTitle;
	/**
	 * Filter value sent with each list request, e.g. "not_send" for key "2".
	 */
	String stateFilter = "all";

	int page = 1;

	LinearLayout loadingLayout;
	LinearLayout emptyLayout;

	/**
	 * Paging state used by loadMore: page is the one-based page last asked for.
	 */
	boolean hasMore = false;

	String listUrl = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=order_state";

	List<Order> orders = new ArrayList<Order>();

	private Timer timer;

	/** 记录当前列表中，每个条目所对应的倒计时 */
	Map<String, CountDownTimer> countdownTimers = new HashMap<String, CountDownTimer>();

	@Override
	protected void loadData() {
		// The flag is set first, so a later visibility change cannot start a second load or a
		// second count timer.
		if (this.viewCreated && this.userVisible && !this.dataLoaded) {
			// 数据加载完毕,恢复标记,防止重复加载
			this.dataLoaded = true;

			this.stateTitle = getActivity().getResources().getString(
					R.string.order_qbdd);
			selectedKey = "1";
			// The adapter and this fragment share the orders list and the timer map, so tasks that
			// change the list show up when the adapter is notified.
			adapter = new OrderListAdapter(getActivity(), orders, listView,
					countdownTimers);
			listView.setAdapter(adapter);
			OrderListTask task = new OrderListTask(this);
			// Reset together with selectedKey "1", the all-orders title and filter.
			stateFilter = "all";
			task.execute(listUrl, stateFilter);

			OrderCountHandler handler = new OrderCountHandler(this);

			timer = new Timer();
			CountRefreshTask refreshTask = new CountRefreshTask(this, handler);

			// First tick after 10 ms, then every 1000 ms, so the count in the title follows the
			// list about once a second.
			timer.schedule(refreshTask, 10, 1000);
		}
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_processed, container,
				false);
		listView = (AutoListView) rootView.findViewById(R.id.listview);

		listView.setOnRefreshListener(new OldProcessedRefreshListener(this));

		listView.setOnLoadListener(new OldProcessedLoadMoreListener(this));

		filterBar = (RelativeLayout) rootView.findViewById(R.id.filter_bar);
		filterBar.setOnClickListener(new FilterClickListener(this));

		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.waimai_order_list_empty);
		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.loading_layout);
	}

	void updateStateFilter(String key) {
		// Looked up in the activity, not in rootView, so the title view must be present in the
		// activity's current layout.
		TextView filterTitle = (TextView) getActivity().findViewById(
				R.id.filter_tv);
		filterTitle.setTextColor(Color.BLACK);

		// Keys map 1 to "all", 2 to "not_send", 3 to "sending", 4 to "arrived", 5 to "cancel" and
		// 6 to "not_handle". Any other key leaves the title and filter as they were but still
		// restyles them.
		if ("1".equals(key)) {
			filterTitle
					.setText(getResources().getString(R.string.order_qbdd));
			stateTitle = getResources().getString(R.string.order_qbdd);
			stateFilter = "all";
		} else if ("2".equals(key)) {
			filterTitle.setText(getResources().getString(
					R.string.order_dpsdd));
			stateTitle = getResources()
					.getString(R.string.order_dpsdd);
			stateFilter = "not_send";
		} else if ("3".equals(key)) {
			filterTitle
					.setText(getResources().getString(R.string.order_pszdd));
			stateTitle = getResources().getString(R.string.order_pszdd);
			stateFilter = "sending";
		} else if ("4".equals(key)) {
			filterTitle
					.setText(getResources().getString(R.string.order_yqrdd));
			stateTitle = getResources().getString(R.string.order_yqrdd);
			stateFilter = "arrived";
		} else if ("5".equals(key)) {
			filterTitle.setText(getResources().getString(R.string.order_wxdd));
			stateTitle = getResources().getString(R.string.order_wxdd);
			stateFilter = "cancel";
		} else if ("6".equals(key)) {
			filterTitle.setText(getResources().getString(R.string.order_dzzdd));
			stateTitle = getResources().getString(R.string.order_dzzdd);
			stateFilter = "not_handle";
		}

		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.handle_order_list_down);
		// setCompoundDrawables draws a drawable only at its set bounds, so the arrow is sized to
		// its minimum width and height first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		filterTitle.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * With more pages, page steps before the request, e.g. 2 becomes 3 and "&curpage=3" is added.
	 * Otherwise paging restarts at 1 with the plain listUrl. Both keep the current stateFilter.
	 */
	final void loadMore() {
		if (hasMore) {
			page++;

			OrderListTask task = new OrderListTask(this);
			String url = listUrl + "&curpage=" + page;
			task.execute(url, stateFilter);
		} else {
			page = 1;
			OrderListTask task = new OrderListTask(this);
			task.execute(listUrl, stateFilter);
		}
	}

	/**
	 * Unlike loadMore's restart, this always adds "&curpage=1" to the URL.
	 */
	public void reloadFirstPage() {
		page = 1;
		OrderListTask task = new OrderListTask(this);
		String url = listUrl + "&curpage=" + page;
		task.execute(url, stateFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Static slots: the fragment resumed last receives notify and filter messages.
		OrderListAdapter.popupHandler = new OrderNotifyHandler(this);
		OrderStatusPopup.handler = new FilterChangeHandler(this);
	}

	/** The count timer, started by the first load, ends with the fragment. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

}
