/*
 * Handles pull-to-refresh for AccountMessagingActivity: it sets the activity's hasMore to false
 * and then calls loadMessages, in that order.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnRefreshListener;

class MessagingRefreshListener implements OnRefreshListener {
    final AccountMessagingActivity activity;

    MessagingRefreshListener(AccountMessagingActivity activity) {
        super();
        this.activity = activity;
    }

    //下拉刷新事件
    @Override
    public void onRefresh() {
        activity.hasMore = false;
        activity.loadMessages();
    }
}
