package com.oblatia.waimai.home;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oblatia.waimai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class NeworderPullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final NeworderFragment fragment;
    
    NeworderPullToRefreshListener(NeworderFragment paramNeworderFragment) {
        this.fragment = paramNeworderFragment;
    }
    
    public void onRefresh(PullToRefreshBase<ScrollView> paramPullToRefreshBase) {
        String str = new SimpleDateFormat("HH:mm").format(new Date());
        this.fragment.timeText.setText(this.fragment.getActivity().getResources().getString(R.string.text_timer, str));
        this.fragment.updateTime = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        this.fragment.loadMore();
    }
}
