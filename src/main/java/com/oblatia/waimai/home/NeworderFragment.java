/*
 * Shows new orders in a pull-to-refresh scroll view, backed by the orders list that
 * NewOrderLoadTask fills from listUrl. inflateView builds the views and binds OrderListAdapter2 to
 * that shared list. It starts a one-second timer that posts to a NeworderCountHandler, and a
 * second timer only when online config turns local refresh on. loadData fetches once the view
 * exists and the page is visible. onDestroy cancels the timers, and onResume makes this fragment
 * the target of HomeActivity's static message handler.
 */
package com.oblatia.waimai.home;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.online.config.OnlineConfig;
import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.order.OrderListAdapter2;
import com.oblatia.waimai.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class NeworderFragment extends HomeFragment {

	OrderListAdapter2 adapter;

	/**
	 * Shared with the adapter built in inflateView, so load tasks change this list and the adapter
	 * shows it.
	 */
	List<Order> orders = new ArrayList<Order>();
	private MyListView listView;
	LinearLayout emptyLayout;
	LinearLayout loadingLayout;

	TextView dateText;
	TextView timeText;
	String updateTime;

	String listUrl = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=order_detail_list";

	/**
	 * One-based number of the page last requested; it is sent as curpage.
	 */
	int page = 1;

	boolean hasMore = false;

	PullToRefreshScrollView scrollView;

	private Timer timer;
	private Timer refreshTimer;

	/**
	 * With more pages, page steps first and is then sent, e.g. 1 becomes 2 and "&curpage=2" is
	 * added. With no more pages, paging starts again at 1 with the plain listUrl.
	 */
	final void loadMore() {
		if (hasMore) {
			page++;
			NewOrderLoadTask task = new NewOrderLoadTask(this);
			String url = listUrl + "&curpage=" + page;
			task.execute(url);
		} else {
			page = 1;
			new NewOrderLoadTask(this).execute(listUrl);
		}
	}

	@Override
	protected void loadData() {
		// Runs only when the view exists, the page is visible and the loaded flag is still false.
		if (this.viewCreated && this.userVisible && !this.dataLoaded) {
			// Records the time of day shown as the last update time.
			updateTime = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);

			// The first page is fetched only while the list is empty, so showing the page again
			// does not reload rows it already has.
			if (orders.size() <= 0) {
				new NewOrderLoadTask(this).execute(listUrl);
			}
		}
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_neworder, container, false);
		listView = (MyListView) rootView.findViewById(R.id.listview);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.waimai_order_list_empty);
		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.loading_layout);
		timeText = (TextView) rootView.findViewById(R.id.time_text);
		dateText = (TextView) rootView.findViewById(R.id.date_text);

		NeworderCountHandler handler = new NeworderCountHandler(this);

		timer = new Timer();
		NeworderCountTimerTask task = new NeworderCountTimerTask(this, handler);
		// The first tick comes after 10 ms, then one every 1000 ms, on the Timer's thread, and the
		// handler carries each tick back to the thread that built it.
		timer.schedule(task, 10, 1000);

		// The auto-refresh timer exists only when the online "islocalrefresh" parameter is exactly
		// "true"; otherwise refreshTimer stays null.
		if("true".equals(OnlineConfig.getInstance().getParam(getActivity(), "islocalrefresh"))) {
			String refreshTimeParam = OnlineConfig.getInstance().getParam(getActivity(), "localrefreshtime");
			long refreshTime = 0;
			// A missing or empty parameter gives 30000 ms, and so does one that is not a number,
			// e.g. "abc". "15000" gives 15000 ms.
			if(refreshTimeParam == null || "".equals(refreshTimeParam)) {
				refreshTime = 30000L;
			} else {
				try {
					refreshTime = Long.parseLong(refreshTimeParam);
				} catch (Exception e) {
					refreshTime = 30000L;
				}
			}
			
			NeworderRefreshHandler refreshHandler = new NeworderRefreshHandler(
					this);
			refreshTimer = new Timer();
			NeworderRefreshTimerTask refreshTask = new NeworderRefreshTimerTask(
					this, refreshHandler);
			refreshTimer.schedule(refreshTask, 10, refreshTime);
		}

		// The "HH:mm" clock time, e.g. 09:05, fills the format argument of the header string.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

		String dateString = formatter.format(new Date());

		timeText.setText(getActivity().getResources().getString(
				R.string.sc_sx_xlsx, dateString));

		// 上一页，下一页逻辑
		scrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.scroll_view);

		scrollView
				.setOnRefreshListener(new NeworderPullToRefreshListener(this));

		adapter = new OrderListAdapter2(getActivity(), orders);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A static slot: the handler of the fragment resumed last replaces any earlier one.
		HomeActivity.messageHandler = new NeworderAutoRefreshHandler(this);
	}

	/** The timers end with the fragment: its view is made once and kept while the pager drops and re-adds it. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		// Null when local refresh was off at inflate time.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
	}
}
