/*
 * Shared base for the app's activities: it keeps a static registry of live instances, tracks the
 * last resumed one in current, and offers delayed showing and hiding of the loading indicator.
 * onCreate attaches a swipe-back layout to every subclass except HomeActivity and registers the
 * instance. onDestroy unregisters it and releases its loading indicator. Subclasses assign
 * backButton in their own onCreate, before onStart wires the back click listener.
 */
package com.oblatia.waimai.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.home.HomeActivity;
import com.oblatia.waimai.util.HttpJsonRequest;
import com.oblatia.waimai.util.PushHelper;
import com.oblatia.waimai.view.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class OblatiaBaseActivity extends FragmentActivity {

	/**
	 * Static list of the live activities created through this base; entries are added in onCreate and
	 * removed in onDestroy.
	 */
	public final static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Assigned by subclasses; onStart attaches the back listener only when this is non-null.
	 */
	protected ImageButton backButton;

	protected TextView titleView;

	/**
	 * Set in onResume; both loading runnables act on this instance.
	 */
	public static OblatiaBaseActivity current = null;

	public HttpJsonRequest helper = new HttpJsonRequest();

	public List<NameValuePair> params = new ArrayList<NameValuePair>();

	protected SwipeBackLayout swipeBackLayout;

	protected LayoutInflater inflater = null;

	private Handler handler = new Handler();

	private Runnable showRunnable = new ShowLoadingRunnable(this);

	private Runnable hideRunnable = new HideLoadingRunnable(this);

	/**
	 * Calls finish on each registered activity and skips null entries.
	 */
	protected void finishAll() {
		int i = 0;
		for (i = 0; i < activities.size(); i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
	}

	/**
	 * Posts the show or hide task with a 500 ms delay. Earlier posts are not removed, so a show
	 * and a hide posted close together both run, in posting order.
	 */
	public void setLoadingDelayed(Boolean show) {
		if (show) {
			handler.postDelayed(showRunnable, 500);
		} else {
			handler.postDelayed(hideRunnable, 500);
		}
	}

	/**
	 * 扩展isDetroyed方法
	 */
	@Override
	public boolean isDestroyed() {
		// Android 4.2 以上直接使用自带方法
		return Build.VERSION.SDK_INT < 17 ? isFinishing() : super.isDestroyed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getClass() != HomeActivity.class) {
			swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this)
					.inflate(R.layout.layout_swipe_back, null);
			swipeBackLayout.attachToActivity(this);
		}

		activities.add(this);

		inflater = LayoutInflater.from(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
		PushHelper.releaseLoading(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (backButton != null) {
			backButton.setOnClickListener(new BackClickListener(this));
		}
	}
}
