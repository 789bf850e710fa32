/*
 * Passes load-more events from the list view on to AccountHistoricalTodayFragment.onLoadMore and
 * adds no logic of its own.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnLoadMoreListener;

class TodayLoadMoreListener implements OnLoadMoreListener {
    final AccountHistoricalTodayFragment fragment;

    TodayLoadMoreListener(AccountHistoricalTodayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.onLoadMore();
    }
}
