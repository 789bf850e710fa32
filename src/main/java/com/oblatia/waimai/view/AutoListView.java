package com.oblatia.waimai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.waimai.R;

/**
 * A list with exactly one header, the pull-to-refresh header, and a load-more footer.
 * Pulling the header down past its height and releasing calls OnRefreshListener.onRefresh();
 * reaching the last row while more pages are possible calls OnLoadMoreListener.onLoadMore().
 * Message 0 on getHandler() (the list's own handler) ends the refresh and the load.
 */
public class AutoListView extends ListView implements Handler.Callback {

	/**
	 * NONE: header hidden. PULL: dragged but too short. RELEASE: far enough to refresh on lift.
	 * REFRESHING: waits for onLoadComplete.
	 */
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private final View header;
	private final TextView tipView;
	private final ProgressBar refreshBar;
	private final int headerHeight;
	private final TextView moreView;
	private final ProgressBar loadingBar;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadListener;
	private int state = NONE;
	/**
	 * -1 means no pull start yet; a pull measures from the y where the first row was at the top.
	 */
	private float startY = -1;
	/** A touch since the last load began: only the user's scrolling asks for more. */
	private boolean userScroll;
	/**
	 * True from checkLoadMore until onLoadComplete; blocks a second load request in between.
	 */
	private boolean loading;
	/** No more pages; true until the first setLoadFull says otherwise. */
	private boolean loadFull = true;
	/**
	 * Chooses the "no data" text over "no more" once loadFull is set.
	 */
	private boolean pageEmpty;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.shared_auto_list_header, this, false);
		tipView = (TextView) header.findViewById(R.id.shared_refresh_tip);
		refreshBar = (ProgressBar) header.findViewById(R.id.shared_refresh_bar);
		// measure(0, 0) gives the header's natural height before any layout; a top padding of
		// minus that height hides it.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderPadding(-headerHeight);
		// Added as a non-selectable row, so it is never reported as a data item.
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.shared_auto_list_footer, this, false);
		moreView = (TextView) footer.findViewById(R.id.shared_load_more);
		loadingBar = (ProgressBar) footer.findViewById(R.id.shared_load_bar);
		addFooterView(footer, null, false);
		// loadFull starts true, so the footer reads "no more" until the first setLoadFull.
		updateFooter();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		onLoadListener = listener;
	}

	/**
	 * The footer offers more pages while hasMore; otherwise it says there is nothing more, or
	 * no data at all when the page was empty.
	 */
	public void setLoadFull(boolean hasMore, boolean pageEmpty) {
		// hasMore false sets loadFull, which stops checkLoadMore from firing.
		this.loadFull = !hasMore;
		this.pageEmpty = pageEmpty;
		updateFooter();
	}

	/** Ends the refresh (the header closes) and the load (the footer shows its state again). */
	public void onLoadComplete() {
		loading = false;
		// Only an open header is closed; a load from the footer alone leaves it as it is.
		if (state != NONE) {
			setState(NONE);
			setHeaderPadding(-headerHeight);
		}
		updateFooter();
	}

	public void finishLoad() {
		onLoadComplete();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Other codes return false so that the Handler gets to handle them.
		if (msg.what == 0) {
			onLoadComplete();
			return true;
		}
		return false;
	}

	private void setHeaderPadding(int top) {
		header.setPadding(0, top, 0, 0);
	}

	private void setState(int state) {
		this.state = state;
		refreshBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		tipView.setText(state == RELEASE ? R.string.shared_refresh_release
				: state == REFRESHING ? R.string.shared_refreshing : R.string.shared_refresh_pull);
	}

	private void updateFooter() {
		loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		moreView.setText(loading ? R.string.shared_loading : !loadFull ? R.string.shared_load_more
				: pageEmpty ? R.string.shared_no_data : R.string.shared_no_more);
	}

	/** A user's touch, also one that starts on a clickable row, lets the footer ask for the next page. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			userScroll = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, touches only scroll the list; no new pull can begin.
		if (onRefreshListener != null && state != REFRESHING) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A down below the first row leaves startY unset until the list reaches the top
				// during the move.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				// Half the finger distance: with a 60 px header, a 120 px drag opens it fully and
				// arms RELEASE.
				int pull = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
				if (pull > 0 && getFirstVisiblePosition() == 0) {
					setHeaderPadding(pull - headerHeight);
					setState(pull >= headerHeight ? RELEASE : PULL);
				} else if (state != NONE) {
					setHeaderPadding(-headerHeight);
					setState(NONE);
				}
				break;
			case MotionEvent.ACTION_UP:
			// A cancelled gesture counts as a lift, so a pull past the threshold still refreshes.
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state == RELEASE) {
					setState(REFRESHING);
					// Zero top padding keeps the header in view while refreshing.
					setHeaderPadding(0);
					onRefreshListener.onRefresh();
				} else if (state == PULL) {
					setState(NONE);
					setHeaderPadding(-headerHeight);
				}
				break;
			default:
				break;
			}
		}
		// The ListView still scrolls on every event, pulled or not.
		boolean handled = super.onTouchEvent(ev);
		// A lift with the footer already in sight loads even if no scroll follows.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			checkLoadMore();
		}
		return handled;
	}

	/** Called after each scroll (and layout) of the rows. */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		checkLoadMore();
	}

	/** The footer in sight after the user scrolled asks for the next page. */
	private void checkLoadMore() {
		// getCount includes the header and the footer, so getCount() - 1 is the footer row.
		if (userScroll && onLoadListener != null && !loading && !loadFull && state == NONE
				&& getLastVisiblePosition() == getCount() - 1) {
			// Cleared so that a layout alone cannot load again; the next page needs a new touch.
			userScroll = false;
			loading = true;
			updateFooter();
			onLoadListener.onLoadMore();
		}
	}
}
