// Stand-in for com.github.mikephil.charting.utils.Legend (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.utils;

/**
 * Where a chart puts its legend; this app turns it off (NONE), and the stand-in chart draws none.
 */
public class Legend {

	/**
	 * Only NONE exists in this stub; MPAndroidChart offers several legend placements.
	 */
	public enum LegendPosition {
		NONE
	}

	private LegendPosition position;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}
}
