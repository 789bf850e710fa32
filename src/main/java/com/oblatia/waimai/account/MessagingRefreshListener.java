package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnLoadMoreListener;

/**
 * Forwards pull-to-refresh events from the list to the messaging activity.
 */
class MessagingRefreshListener implements OnLoadMoreListener {
    final AccountMessagingActivity activity;

    MessagingRefreshListener(AccountMessagingActivity activity) {
        super();
        this.activity = activity;
    }

    //下拉刷新事件
    @Override
    public void onRefresh() {
        // Refresh and load-more both call loadMessages.
        activity.loadMessages();
    }
}
