/*
 * Static fields shared across the app: a status string that starts as "0" and a HomeActivity
 * reference that is null until set.
 */
package com.oblatia.waimai.util;

import com.oblatia.waimai.home.HomeActivity;

public class GlobalState {
	public static String status = "0";
	
	public static HomeActivity homeActivity = null;
}
