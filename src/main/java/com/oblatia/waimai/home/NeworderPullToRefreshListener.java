/*
 * Handles a pull gesture on the new-order scroll view. It stamps the current HH:mm time into the
 * timer label, records a formatted update time, and asks the fragment to load more orders.
 */
package com.oblatia.waimai.home;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oblatia.waimai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class NeworderPullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final NeworderFragment fragment;
    
    NeworderPullToRefreshListener(NeworderFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        this.fragment.timeText.setText(this.fragment.getActivity().getResources().getString(R.string.text_timer, time));
        this.fragment.updateTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        // Unlike NeworderRefreshHandler, this path does not reset page to 1 before loading.
        this.fragment.loadMore();
    }
}
