/*
 * Shows orders with status "arrived" in a paged list with pull-to-refresh, load-more and swipe
 * refresh. loadData does the one-time first load after building the adapter over the orders list
 * and timer map. loadPage and refreshFirstPage start later OrderListLoadTask runs and move the
 * page counter. The OrderYqr listeners created in inflateView, and each load task, receive this
 * fragment.
 */
package com.oblatia.waimai.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.home.HomeFragment;
import com.oblatia.waimai.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已送达
 */
public class OrderYqrFragment extends HomeFragment {
	/**
	 * Passed as the second argument to each OrderListLoadTask.
	 */
	private String orderStatus = "arrived";

	// 分页号
	int page = 1;

	// 是否加载下一页
	boolean loadingMore = false;

	// 服务器请求基本地址
	private String baseUrl = "https://api.example/mobile/index.php?act=wmm_order_manage&op=order_state";

	AutoListView listView;
	LinearLayout footerLayout;
	OrderListAdapter adapter;
	SwipeRefreshLayout swipeLayout;
	List<Order> orders = new ArrayList<Order>();
	
	boolean loading;

	// 订单列表里的订单倒计时信息
	private Map<String, CountDownTimer> countDownTimers = new HashMap<String, CountDownTimer>();
	
	/**
	 * For loadingMore true, page 4 becomes 5 and the URL ends in &curpage=5. For false, page
	 * resets to 1 and the base URL goes out without curpage.
	 */
	final void loadPage() {
		// 如果加载的标志为真，那么开始加载下一页的信息，否则加载第一页的信息
		if (loadingMore) {
			page++; // 加载下一页
			OrderListLoadTask loadTask = new OrderListLoadTask(this);
			loadTask.execute(baseUrl + "&curpage=" + page, orderStatus);
		} else {
			// 加载第一页
			page = 1;
			OrderListLoadTask loadTask = new OrderListLoadTask(this);
			loadTask.execute(baseUrl, orderStatus);
		}
	}

	@Override
	protected void loadData() {
		// Runs only once the view exists and the fragment is visible. dataLoaded is set before the
		// task starts, so any later call returns here.
		if (!viewCreated || !userVisible || dataLoaded) {
			return;
		}

		dataLoaded = true;
		
		adapter = new OrderListAdapter(getActivity(), orders, listView,
				countDownTimers);

		listView.setAdapter(adapter);
		
		// 开始加载信息
		OrderListLoadTask loadTask = new OrderListLoadTask(this);
		loadTask.execute(baseUrl, orderStatus);
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.act_order_list, container, false);
		
		listView = (AutoListView) rootView.findViewById(R.id.orders_list);

		listView.setOnRefreshListener(new OrderYqrRefreshListener(this));

		listView.setOnLoadListener(new OrderYqrLoadMoreListener(this));

		footerLayout = (LinearLayout) rootView
				.findViewById(R.id.home_more_layout);

		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        swipeLayout.setColorScheme(R.color.common_pink,
        		R.color.common_pink, R.color.common_pink, R.color.common_pink);
        swipeLayout.setOnRefreshListener(new OrderYqrSwipeListener(this));
	}

	/**
	 * Sends an explicit &curpage=1, which loadPage omits for the first page. loadingMore stays as
	 * it is.
	 */
	public void refreshFirstPage() {
		page = 1;
		OrderListLoadTask loadTask = new OrderListLoadTask(this);
		loadTask.execute(baseUrl + "&curpage=" + page, orderStatus);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
