/*
 * Click handler that removes the activity's tip view from the window manager and then drops the
 * activity's reference to that manager.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

/** 商家管理界面的点击事件监听器 **/
class RestaurantIndexClickListener implements View.OnClickListener 
{
	final RestaurantIndexActivity activity;

	RestaurantIndexClickListener(RestaurantIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.windowManager.removeView(activity.tipView);
		activity.windowManager = null;
	}
}
