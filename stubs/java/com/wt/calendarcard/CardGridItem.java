// Stand-in for com.wt.calendarcard.CardGridItem (CalendarCard library), written from this app's callers.
package com.wt.calendarcard;

import java.util.Calendar;

/**
 * One day cell of a calendar page. getDate() returns the cell's day, at midnight.
 */
public class CardGridItem {

	private final Calendar date;

	CardGridItem(Calendar date) {
		this.date = date;
	}

	public Calendar getDate() {
		return date;
	}
}
