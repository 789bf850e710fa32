/*
 * Every adapter row becomes a child at once, with no recycling of rows that are off screen.
 * setAdapter and the data observer mark the data as changed and request a layout. onMeasure then
 * rebinds the rows and measures each one at its natural width. onLayout places the rows side by
 * side, shifted left by scrollOffset, and works out how far the list may scroll. The touch
 * handlers turn a horizontal drag into scrollBy calls, and turn a tap without a drag into
 * performItemClick.
 */
package com.oblatia.waimai.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right. A horizontal drag scrolls it; a tap on a row that does
 * not take the touch itself goes to the item click listener with the row's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Set by setAdapter and by the observer; it makes the next onMeasure rebind every row.
	 */
	private boolean dataChanged;
	/**
	 * How far the rows are shifted left, in pixels; scrollBy keeps it between 0 and maxOffset.
	 */
	private int scrollOffset;
	/**
	 * Worked out only in onLayout, so it is 0 before the first layout and no scrolling happens
	 * until then.
	 */
	private int maxOffset;
	private final int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set is treated as a change, so every row is rebound.
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollOffset = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Binds one child per adapter row, reusing the child at the same place as convertView. */
	private void fillChildren() {
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Child i is offered as the convertView for row i. If the adapter returns that same
			// view, nothing is removed or added.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = adapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams params = child.getLayoutParams();
				// Added without requesting a layout, because this runs during onMeasure.
				addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
			}
		}
		// Removes the extra trailing children: with 5 children and 3 rows, the child at index 3 is
		// removed twice.
		while (getChildCount() > count) {
			removeViewInLayout(getChildAt(count));
		}
		dataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Also rebinds when the number of children no longer matches the adapter's count.
		if (dataChanged || getChildCount() != (adapter == null ? 0 : adapter.getCount())) {
			fillChildren();
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An unspecified width lets each row take its natural width. The height comes from the
			// list's spec and the row's own layout height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// For example, widths 100, 120 and 80 with an offset of 50 give left edges of -50, 50
			// and 170.
			child.layout(x - scrollOffset, 0, x - scrollOffset + child.getMeasuredWidth(),
					child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// For example, 300 px of rows in a 200 px view gives a maxOffset of 100. If the rows
		// shrink below the current offset, the content is pulled back.
		maxOffset = Math.max(0, x - (r - l));
		if (scrollOffset > maxOffset) {
			scrollBy(maxOffset - scrollOffset);
		}
	}

	private void scrollBy(int dx) {
		// Clamped to the allowed range: an offset of 90, a max of 100 and dx 30 give 100, so the
		// children move only 10 px left.
		int offset = Math.max(0, Math.min(maxOffset, scrollOffset + dx));
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(scrollOffset - offset);
		}
		scrollOffset = offset;
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Children still receive the down event. The list takes the gesture only after a
			// horizontal move past the touch slop, and the children then get a cancel event.
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the down event; returning true keeps the rest of the
			// gesture coming here.
			downX = lastX = ev.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// A finger moving left makes dx positive, which scrolls the content toward its
				// end.
				scrollBy((int) (lastX - ev.getX()));
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// The hit test uses x only; the child edges already include the scroll shift.
					if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
			}
			dragging = false;
			return true;
		default:
			// A cancel or any other action ends the drag without a click.
			dragging = false;
			return true;
		}
	}
}
