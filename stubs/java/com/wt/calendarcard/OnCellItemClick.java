// Stand-in for com.wt.calendarcard.OnCellItemClick (CalendarCard library), written from this app's callers.
package com.wt.calendarcard;

import android.view.View;

/**
 * Told when a day cell of a CalendarCardPager is tapped.
 */
public interface OnCellItemClick {

	void onCellClick(View v, CardGridItem item);
}
