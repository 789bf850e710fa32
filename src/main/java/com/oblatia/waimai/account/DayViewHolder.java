/*
 * Caches the two views of one day cell, so recycled cells skip findViewById.
 */
package com.oblatia.waimai.account;

import android.widget.CheckedTextView;
import android.widget.TextView;

class DayViewHolder {
	TextView dateText;
	CheckedTextView checkBox;
	 final PerDayAdapter adapter;
	 DayViewHolder(PerDayAdapter adapter){
		 this.adapter=adapter;
		 
	 }
}
