/*
 * Receives drops from the drag-sort list and, only when an item actually moved, starts a sort task
 * with the from and to positions passed as text.
 */
package com.oblatia.waimai.dishes;

class DragSortListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
	final DishClassActivity activity;
	
	DragSortListener(DishClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void drop(int from, int to) {
		if ( from != to ) {
			new SortCategoryTask(activity).execute(new String[]{
					String.valueOf(from), String.valueOf(to)
				});
		}
	}
}
