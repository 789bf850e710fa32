/*
 * Forwards the list view's load-more event to AccountMessagingActivity.loadMessages and changes no
 * state first.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnLoadMoreListener;

class MessagingLoadMoreListener implements OnLoadMoreListener {
    final AccountMessagingActivity activity;

    MessagingLoadMoreListener(AccountMessagingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMessages();
    }
}
