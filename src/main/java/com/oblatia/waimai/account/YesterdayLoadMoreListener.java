/*
 * Passes load-more events from the list view on to AccountHistoricalYesterdayFragment.onLoadMore
 * and adds no logic of its own.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnLoadMoreListener;

class YesterdayLoadMoreListener implements OnLoadMoreListener {
    final AccountHistoricalYesterdayFragment fragment;

    YesterdayLoadMoreListener(AccountHistoricalYesterdayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.onLoadMore();
    }
}
