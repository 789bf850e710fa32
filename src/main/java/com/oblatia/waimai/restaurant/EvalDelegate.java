/*
 * Implements the empty EvalCallback and only holds a RestaurantEvalActivity reference.
 */
package com.oblatia.waimai.restaurant;

class EvalDelegate implements EvalCallback {
	final RestaurantEvalActivity activity;

	EvalDelegate(RestaurantEvalActivity activity) {
		this.activity = activity;
	}
}
