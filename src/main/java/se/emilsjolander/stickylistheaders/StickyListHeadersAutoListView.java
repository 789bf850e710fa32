package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.oblatia.waimai.view.AutoListView;

/**
 * The app's own sticky-header list: like StickyListHeadersListView, but the list it wraps is an
 * AutoListView, so paging works on getWrappedList(). The adapter's section headers are put in
 * the rows by the library's AdapterWrapper; the header of the first visible section stays on
 * top until the next section pushes it up.
 */
public class StickyListHeadersAutoListView extends FrameLayout implements AbsListView.OnScrollListener {

	private final AutoListView list;
	private AdapterWrapper adapter;
	private View header;
	private Long headerId;
	private boolean areHeadersSticky = true;
	private boolean drawingListUnderStickyHeader = true;

	/**
	 * Any change to the data drops the sticky header, so the next scroll rebuilds it from the new
	 * data.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			clearHeader();
		}

		@Override
		public void onInvalidated() {
			clearHeader();
		}
	};

	public StickyListHeadersAutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inner list is built without attrs, so XML attributes apply only to this wrapper.
		list = new AutoListView(context, null);
		// This layout is the list's scroll listener. Setting another listener on getWrappedList
		// replaces it and stops the sticky updates.
		list.setOnScrollListener(this);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getWrappedList() {
		return list;
	}

	public void addHeaderView(View v) {
		list.addHeaderView(v);
	}

	public void setAreHeadersSticky(boolean areHeadersSticky) {
		this.areHeadersSticky = areHeadersSticky;
		clearHeader();
	}

	/** With false the list is clipped below the sticky header instead of drawn under it. */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
		invalidate();
	}

	public void setAdapter(StickyListHeadersAdapter stickyAdapter) {
		// Unregisters from the old wrapper so that its changes no longer clear the header.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = stickyAdapter == null ? null : new AdapterWrapper(getContext(), stickyAdapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		clearHeader();
		list.setAdapter(adapter);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return list.canScrollVertically(direction);
	}

	/**
	 * Takes a sticky header out once the current layout pass is over: onScroll also runs inside
	 * the list's layout, where removing a child of this layout breaks its pass.
	 */
	private void removeHeaderLater(final View old) {
		// Hidden at once so it is not drawn before the posted removal runs.
		old.setVisibility(View.GONE);
		post(new Runnable() {
			@Override
			public void run() {
				removeView(old);
			}
		});
	}

	private void clearHeader() {
		if (header != null) {
			removeHeaderLater(header);
			header = null;
		}
		// A null id makes onScroll fetch a header again.
		headerId = null;
		// Row headers that were hidden under the old sticky header are shown again.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof WrapperView && ((WrapperView) child).hasHeader()) {
				((WrapperView) child).getHeader().setVisibility(View.VISIBLE);
			}
		}
		requestLayout();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Adapter positions do not count the list's header views; a negative position means a
		// header view is at the top.
		int position = firstVisibleItem - list.getHeaderViewsCount();
		// Positions past the adapter's count are footer rows, which have no section header.
		if (!areHeadersSticky || adapter == null || position < 0 || position >= adapter.getCount()) {
			if (header != null) {
				clearHeader();
			}
			return;
		}
		long id = adapter.getHeaderId(position);
		// A new view is fetched only when the section changes. headerId == null also covers the
		// first call.
		if (header == null || headerId == null || headerId != id) {
			// The current header is passed as the view to reuse; the adapter may return it
			// rebound.
			View newHeader = adapter.getHeaderView(position, header, this);
			if (newHeader != header) {
				if (header != null) {
					removeHeaderLater(header);
				}
				header = newHeader;
				addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			headerId = id;
		}
		// A header added during this pass is not measured yet. Measuring it at full width makes
		// the push-up offset correct right away.
		if (header.getMeasuredHeight() == 0) {
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		int height = header.getMeasuredHeight();
		// The row's own header hides under the sticky one; the next section's header pushes it up.
		int offset = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (!(child instanceof WrapperView) || !((WrapperView) child).hasHeader()) {
				continue;
			}
			// A row at or above the top sits under the sticky header. Its own header is made
			// INVISIBLE, not GONE, so the row keeps its height.
			boolean underSticky = child.getTop() <= 0;
			((WrapperView) child).getHeader().setVisibility(underSticky ? View.INVISIBLE : View.VISIBLE);
			// Only the first row header within reach pushes. With a 40-pixel header and the next
			// section at 25, the sticky header moves up 15.
			if (!underSticky && child.getTop() < height && offset == 0) {
				offset = child.getTop() - height;
			}
		}
		header.setTranslationY(offset);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Normal drawing, unless the list has to be clipped below a sticky header.
		if (child != list || drawingListUnderStickyHeader || header == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int count = canvas.save();
		// The clip starts at the header's shown bottom: a bottom of 40 moved up by 15 clips from
		// 25.
		canvas.clipRect(0, header.getBottom() + (int) header.getTranslationY(), getWidth(), getHeight());
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(count);
		return more;
	}
}
