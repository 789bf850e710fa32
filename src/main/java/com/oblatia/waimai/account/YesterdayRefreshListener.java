/*
 * Pull-to-refresh for AccountHistoricalYesterdayFragment: it sets the fragment's hasMore to false
 * first and then calls requestOrders to reload its orders.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnRefreshListener;

class YesterdayRefreshListener implements OnRefreshListener {
    final AccountHistoricalYesterdayFragment fragment;

    YesterdayRefreshListener(AccountHistoricalYesterdayFragment fragment) {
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
