/*
 * Pull-to-refresh for AccountHistoricalTodayFragment: it first sets the fragment's hasMore to
 * false and then calls requestOrders to reload.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnRefreshListener;

class TodayRefreshListener implements OnRefreshListener {
    final AccountHistoricalTodayFragment fragment;

    TodayRefreshListener(AccountHistoricalTodayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    //下拉刷新事件
    @Override
    public void onRefresh() {
        this.fragment.hasMore = false;
        this.fragment.requestOrders();
    }
}
