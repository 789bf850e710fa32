// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * Keeps the resources whose display metrics the charts use to turn dp into pixels.
 */
public final class Utils {

	private static Resources resources;

	private Utils() {
	}

	public static void init(Resources res) {
		resources = res;
	}

	/** dp in pixels, with the metrics given to init (the system's before init). */
	public static float convertDpToPixel(float dp) {
		Resources res = resources != null ? resources : Resources.getSystem();
		return dp * res.getDisplayMetrics().density;
	}
}
