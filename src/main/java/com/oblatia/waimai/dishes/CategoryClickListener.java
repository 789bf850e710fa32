/*
 * Opens the dish list for one category row, using the adapter position captured at construction to
 * pick the category whose id is passed on.
 */
package com.oblatia.waimai.dishes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.waimai.entity.ShopInfo;

class CategoryClickListener implements View.OnClickListener {
	final DishCategoryAdapter adapter;
	private final int position;
	
	CategoryClickListener(DishCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The position is fixed when the listener is made, so the adapter sets a new listener each
		// time it binds a row.
		ShopInfo info = adapter.categories.get(position);
		Intent intent = new Intent(adapter.context, DishListActivity.class);
		Bundle bundle = new Bundle();
		// The dish list shows the goods of this category (gc_id).
		bundle.putString("gc_id", info.getCategoryId());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);	
	}
}
