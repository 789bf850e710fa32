/*
 * Turns a finished drag in the sortable list into a SortDishTask, passing the old and new
 * positions as strings.
 */
package com.oblatia.waimai.dishes;

import com.mobeta.android.dslv.DragSortListView.DropListener;

class DragDropListener implements DropListener {
	final DishListActivity activity;
	DragDropListener(DishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		// A drop back onto the starting slot sends nothing.
		if (from != to) {
			SortDishTask sortDishTask = new SortDishTask(activity);
			sortDishTask.execute(new String[] { String.valueOf(from), String.valueOf(to) });
		}
	}

}
