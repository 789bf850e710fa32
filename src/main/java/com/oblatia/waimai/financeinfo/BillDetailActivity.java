/*
 * Shows one settlement period: the summary amounts handed over by the query screen, plus a paged
 * list of that period's orders. onCreate starts the first BillDetailLoadTask, looks up the views,
 * reads the intent extras, binds the adapter to the shared orders list and shows the summary. The
 * load task appends each page to orders and sets pageTotal and hasMore. BillDetailScrollListener
 * calls loadNextPage when the list end is reached and hasMore is true.
 */
package com.oblatia.waimai.financeinfo;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends OblatiaBaseActivity {

	/**
	 * Endpoint for the period's order data; BillDetailLoadTask appends "&curpage=" and the current
	 * page number to it.
	 */
	static String periodDataUrl = "https://shop.example/mobile/index.php?act=wmm_financial_manage&op=settle_period_data";

	/**
	 * Shared with BillDetailAdapter by reference; load tasks append each page here, so the list
	 * grows across pages and nothing here clears it.
	 */
	List<Order> orders = new ArrayList<Order>();
	private ListView orderListView;
	BillDetailAdapter orderAdapter;
	private TextView settleCountView;
	private TextView allOrderAmountView;
	private TextView rebateCountView;
	private TextView allRefundAmountView;
	private TextView receiveAmountView;
	private TextView settlePeriodView;
	
	private String settleCount;
	private String allOrderAmount;
	private String rebateCount;
	private String allRefundAmount;
	private String receiveAmount;
	
	String settlePeriod;
	
	/**
	 * Page last requested; starts at 1 for the request made in onCreate.
	 */
	int curPage = 1;
	String pageTotal;
	/**
	 * Set from the server's "hasmore" after each response; it is false until the first response
	 * arrives, which keeps the scroll listener from paging early.
	 */
	boolean hasMore;

	private void bindScrollListener() {
		orderListView.setOnScrollListener(new BillDetailScrollListener(this));

	}

	/**
	 * Each amount line is the R.string.settle_count text followed by the raw extra string; a
	 * missing extra shows as "null" after that text.
	 */
	private void showSummary() {		
		settleCountView.setText(getApplicationContext().getResources().getString(R.string.settle_count) + settleCount);
		allOrderAmountView.setText(getApplicationContext().getResources().getString(R.string.settle_count) + allOrderAmount);
		rebateCountView.setText(getApplicationContext().getResources().getString(R.string.settle_count) + rebateCount);
		allRefundAmountView.setText(getApplicationContext().getResources().getString(R.string.settle_count) + allRefundAmount);
		receiveAmountView.setText(getApplicationContext().getResources().getString(R.string.settle_count) + receiveAmount);
		settlePeriodView.setText(settlePeriod);
	}

	private void initData() {
		// Needs the extras put by OpenDetailListener under these exact keys; if the intent carries
		// no extras bundle at all, this throws NullPointerException.
		Bundle extras = getIntent().getExtras();
		settleCount = (String)extras.get("settleCount");
		allOrderAmount = (String)extras.get("allOrderAmount");
		rebateCount = (String)extras.get("rebateCount");
		allRefundAmount = (String)extras.get("allRefundAmount");
		receiveAmount = (String)extras.get("receiveAmount");
		settlePeriod = (String)extras.get("settlePeriod");
		
		orderAdapter = new BillDetailAdapter(this, orders);
		orderListView.setAdapter(orderAdapter);
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		settleCountView = (TextView) findViewById(R.id.settle_count_content);
		allOrderAmountView = (TextView) findViewById(R.id.total_price_content);
		rebateCountView = (TextView) findViewById(R.id.subsidy_content);
		allRefundAmountView = (TextView) findViewById(R.id.total_refund_price_content);
		receiveAmountView = (TextView) findViewById(R.id.shomei_order_price_content);
		orderListView = (ListView) findViewById(R.id.order_list_view);
		settlePeriodView = (TextView) findViewById(R.id.settle_period_top);
	}

	protected void loadNextPage() {
		// hasMore is cleared before the request so that repeated onScroll calls, while the list
		// sits at its end, start only one task; the response sets it again.
		hasMore = false;
		curPage++;
		new BillDetailLoadTask(this).execute(new String[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billdetail);

		// Started before the views exist; this works because onPostExecute runs on the main thread
		// only after onCreate returns, by which time orderAdapter is set.
		new BillDetailLoadTask(this).execute(new String[0]);

		findViews();

		initData();

		showSummary();

		bindScrollListener();
	}
}
