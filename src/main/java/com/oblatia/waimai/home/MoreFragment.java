/*
 * The More tab: inflateView inflates its layout and makes this fragment the click listener of four
 * items. onClick opens the feedback screen or the news notice screen, or creates an AppUpdater on
 * the host activity and asks it to check for an update.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.news.NewsNoticeActivity;
import com.oblatia.waimai.util.AppUpdater;
import com.oblatia.waimai.widget.CommonItem;

public class MoreFragment extends HomeFragment implements View.OnClickListener {
    private CommonItem updateItem;
    private CommonItem feedbackItem;
    private CommonItem noticeItem;
    private CommonItem shareItem;
    /**
     * Replaced by a new instance on each upgrade tap.
     */
    private AppUpdater updater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void loadData() {
        if (viewCreated && userVisible && dataLoaded) {
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        rootView = inflater.inflate(R.layout.fragment_more, container, false);

        feedbackItem = (CommonItem) rootView.findViewById(R.id.btn_feedback);
        // All items share this fragment as their listener, and onClick separates them by view id.
        feedbackItem.setOnClickListener(this);

        shareItem = (CommonItem) rootView.findViewById(R.id.btn_share);
        shareItem.setOnClickListener(this);

        noticeItem = (CommonItem) rootView.findViewById(R.id.btn_notice);
        noticeItem.setOnClickListener(this);

        updateItem = (CommonItem) rootView.findViewById(R.id.btn_version_upgrade);
        updateItem.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Each handled branch builds its own intent; an id with no case falls to default and
        // starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            // 意见反馈
            case R.id.btn_feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                // Started through the host activity, so the new screen sits above HomeActivity.
                getActivity().startActivity(intent);
                break;
            // 最新消息
            case R.id.btn_notice:
                intent = new Intent(getActivity(), NewsNoticeActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_version_upgrade:
                // A new updater per tap, built on the host activity rather than on this fragment.
                updater = new AppUpdater(activity);
                updater.checkUpdate();
                break;
            default:
                break;
        }
    }
}
