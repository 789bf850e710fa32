/*
 * Lists past settlements page by page. onCreate starts BillHistoryLoadTask for page 1, then binds
 * BillHistoryAdapter to the shared histories list and adds a scroll listener that calls loadMore
 * at the list end. Each response appends entries, sets hasMore, and hides emptyLayout once any
 * entry exists.
 */
package com.oblatia.waimai.financeinfo;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.BillHistory;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryActivity extends OblatiaBaseActivity {
	
	LinearLayout emptyLayout;
	private ListView historyListView;
	BillHistoryAdapter historyAdapter;
	
	List<BillHistory> histories = new ArrayList<BillHistory>();
	private int curPage = 1;
	String pageTotal;
	boolean hasMore;
	

	private void bindScrollListener() {
		historyListView.setOnScrollListener(new BillHistoryScrollListener(this));
	}

	final void loadMore() {
		// The hasMore check and reset make this do nothing until the pending page's response
		// arrives, so repeated idle scroll events at the end request each page once.
		if (hasMore) {
			hasMore = false;
			curPage++;
			new BillHistoryLoadTask(this).execute(new String[] { curPage + "" });
		}
	}

	private void initAdapter() {
		historyAdapter = new BillHistoryAdapter(this, histories);
		historyListView.setAdapter(historyAdapter);
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		historyListView = (ListView) findViewById(R.id.history_list_view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billhistory);
		
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		// The page number is the task's single parameter; the result is handled on the main thread
		// after onCreate returns, when historyAdapter is already set.
		new BillHistoryLoadTask(this).execute(new String[] { curPage + "" });

		findViews();

		initAdapter();

		bindScrollListener();
	}
}
