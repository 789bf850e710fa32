/*
 * Mutable public-field holder for one day in a date list, starting unselected.
 */
package com.oblatia.waimai.entity;

import java.util.Calendar;

public class DateItem {
	
	public boolean selected = false;
	
	public Calendar date;

	/** 用于显示的标签 */
	public String label;
	
	/** 选中后存起来的值 */
	public String value;
	
	/** 该日期是当月的第几天（日期列表中显示的数字） */
	public int dayOfMonth;
	
}
