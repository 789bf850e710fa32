// Stand-in for com.wt.calendarcard.CalendarCardPager (CalendarCard library), written from this app's callers.
package com.wt.calendarcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A pager of month pages, starting at this month, 100 years either way. Each page shows the month's
 * title, the weekday names and six weeks of day cells; a tap on a day cell marks it and calls the
 * OnCellItemClick with that day. Its views are built in code.
 */
public class CalendarCardPager extends ViewPager {

	private static final int MONTHS = 2401;
	private static final int THIS_MONTH = MONTHS / 2;
	private static final int SELECTED_COLOR = Color.rgb(255, 204, 204);

	private OnCellItemClick onCellItemClick;
	private Calendar selectedDay;
	private View selectedCell;

	public CalendarCardPager(Context context) {
		this(context, null);
	}

	public CalendarCardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new MonthAdapter());
		setCurrentItem(THIS_MONTH, false);
	}

	public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
		this.onCellItemClick = onCellItemClick;
	}

	/** As high as its tallest page when the layout does not fix the height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	private View buildMonth(int position) {
		Context context = getContext();
		Calendar month = Calendar.getInstance();
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		month.set(Calendar.MILLISECOND, 0);
		month.add(Calendar.MONTH, position - THIS_MONTH);
		Calendar today = Calendar.getInstance();

		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView title = newCell(context, DateUtils.formatDateTime(context, month.getTimeInMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));
		title.setTypeface(Typeface.DEFAULT_BOLD);
		page.addView(title);

		int firstDay = month.getFirstDayOfWeek();
		String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
		LinearLayout row = newRow(context, page);
		for (int i = 0; i < 7; i++) {
			row.addView(newCell(context, weekdays[(firstDay - 1 + i) % 7 + 1]));
		}

		int offset = (month.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int cell = 0; cell < 42; cell++) {
			if (cell % 7 == 0) {
				row = newRow(context, page);
			}
			int day = cell - offset + 1;
			if (day < 1 || day > days) {
				row.addView(newCell(context, ""));
				continue;
			}
			Calendar date = (Calendar) month.clone();
			date.set(Calendar.DAY_OF_MONTH, day);
			TextView dayCell = newCell(context, String.valueOf(day));
			if (sameDay(date, today)) {
				dayCell.setTypeface(Typeface.DEFAULT_BOLD);
			}
			if (selectedDay != null && sameDay(date, selectedDay)) {
				dayCell.setBackgroundColor(SELECTED_COLOR);
				selectedCell = dayCell;
			}
			dayCell.setOnClickListener(new CellClickListener(new CardGridItem(date)));
			row.addView(dayCell);
		}
		return page;
	}

	private static LinearLayout newRow(Context context, LinearLayout page) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		page.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private static TextView newCell(Context context, String text) {
		TextView cell = new TextView(context);
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		cell.setPadding(0, pad, 0, pad);
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return cell;
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private class CellClickListener implements OnClickListener {

		private final CardGridItem item;

		CellClickListener(CardGridItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (selectedCell != null) {
				selectedCell.setBackgroundColor(Color.TRANSPARENT);
			}
			v.setBackgroundColor(SELECTED_COLOR);
			selectedCell = v;
			selectedDay = (Calendar) item.getDate().clone();
			if (onCellItemClick != null) {
				onCellItemClick.onCellClick(v, item);
			}
		}
	}

	private class MonthAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return MONTHS;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = buildMonth(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
