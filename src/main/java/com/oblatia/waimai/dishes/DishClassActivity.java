/*
 * Screen for a merchant's dish categories: it shows them in a drag-sortable list, lets the user
 * check categories for deletion, and opens category editing, a category's dishes or search.
 * LoadCategoryListTask fills items and runs on both onStart and onResume. Helper classes for drag
 * drops, header status, edit mode and delete confirmation receive this activity and call back into
 * its package-private members. Deletion goes through a ConfirmPopupWindow whose static handler is
 * pointed at a ConfirmHandler.
 */
package com.oblatia.waimai.dishes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.ShopInfo;
import com.oblatia.waimai.order.ConfirmPopupWindow;
import com.oblatia.waimai.view.FoodEditHeader;

import java.util.ArrayList;
import java.util.List;

public class DishClassActivity extends OblatiaBaseActivity implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	DragSortListView listView;

	/**
	 * Backing data for the list; refreshEmptyState notifies the adapter after it changes.
	 */
	public List<ShopInfo> items = new ArrayList<ShopInfo>();

	DishClassAdapter adapter;
	private EditText searchBox;
	private TextView emptyView;
	private FoodEditHeader header;
	View footer;
	private View overlay;
	private TextView confirmButton;
	private TextView orderButton;
	/**
	 * Filled by countSelected just before the delete button checks it.
	 */
	int selectedCount = 0;

	private DragSortListView.DropListener dropListener = new DragSortListener(this);

	String listUrl = "https://merchant.example/mobile/index.php?act=wmm_goodsclass_m&op=m_goods_class_list";
	String sortUrl = "https://merchant.example/mobile/index.php?act=wmm_goodsclass_m&op=ajax_sort_gclass";
	String deleteUrl = "https://merchant.example/mobile/index.php?act=wmm_goodsclass_m&op=goodsClass_delete";

	final void showOverlay() {
		overlay.setVisibility(View.VISIBLE);
	}

	final void hideOverlay() {
		overlay.setVisibility(View.GONE);
	}

	/**
	 * Shows either the empty message or the list depending on item count, and enables the confirm
	 * view only when items exist. The confirm view is looked up again on each call.
	 */
	final void refreshEmptyState() {

		confirmButton = (TextView) findViewById(R.id.confirm);

		if (items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			confirmButton.setEnabled(false);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(true);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Joins the category ids of checked items, each followed by a comma, so checked ids 3 and 7
	 * give "3,7,".
	 */
	final String getCheckedIds() {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).checked) {
				sb.append(items.get(i).getCategoryId());
				sb.append(",");
			}
		}

		return sb.toString();
	}

	/**
	 * Opens the category editor, prefilled with the id and name of the item at position.
	 */
	public void openCategory(int position) {
		ShopInfo item = items.get(position);
		Intent intent = new Intent(DishClassActivity.this,
				NewDishesCategoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("gc_id", item.getCategoryId());
		bundle.putString("gc_name", item.getCategoryName());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Counts the checked items into selectedCount.
	 */
	public void countSelected() {
		selectedCount = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).checked) {
				selectedCount++;
			}
		}
	}

	/**
	 * Marks every item checked or unchecked without redrawing the list.
	 */
	void setAllChecked(boolean checked) {

		for (int i = 0; i < items.size(); i++) {
			items.get(i).checked = checked;
		}
	}

	/**
	 * The header's select-all box is checked only when every item is checked; an empty list also
	 * counts as all checked.
	 */
	public void updateSelectAllState() {
		boolean checked = true;

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).checked == false) {
				checked = false;
				break;
			}
		}

		header.setChecked(checked);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_manage:
			titleView.setTextColor(getResources().getColor(
					R.color.title_bg_color_highlight));
			startActivity(new Intent(DishClassActivity.this,
					NewDishesCategoryActivity.class));
			break;
		case R.id.header_back_btn:
			this.finish();
			break;
		// countSelected runs first so the zero check sees the current selection.
		case R.id.btn_orderinfo:
			countSelected();

			if (selectedCount == 0) {
				Toast.makeText(
						this,
						this.getResources().getString(
								R.string.affirm_delete_cannot), Toast.LENGTH_SHORT)
						.show();
			} else {
				new ConfirmPopupWindow(
						this,
						getResources().getString(
								R.string.affirm_delete_category_message))
						.showAtLocation(getWindow().getDecorView(),
								Gravity.CENTER, 0, 0);

				// The popup reports through the static ConfirmPopupWindow.handler, so this
				// assignment replaces whatever handler another screen set.
				ConfirmPopupWindow.handler = new ConfirmHandler(
						DishClassActivity.this);
			}
			break;
		case R.id.search_food:
			startActivity(new Intent(DishClassActivity.this,
					SearchFoodActivity.class));
			break;
		}

	}

	/**
	 * Builds the views, binds the click, header and drop listeners, and attaches the adapter in
	 * view type 1; data is loaded later, in onStart and onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_management);

		backButton = (ImageButton) findViewById(R.id.header_back_btn);

		titleView = (TextView) findViewById(R.id.goods_manage);
		titleView.setText(R.string.add_category);
		titleView.setOnClickListener(this);

		((TextView) findViewById(R.id.header_title))
				.setText(R.string.goods_category);

		searchBox = (EditText) findViewById(R.id.search_food);
		searchBox.setOnClickListener(this);

		emptyView = (TextView) findViewById(R.id.empty_message);

		footer = findViewById(R.id.footer);

		overlay = findViewById(R.id.mask);

		orderButton = (TextView) findViewById(R.id.btn_orderinfo);
		orderButton.setOnClickListener(this);

		header = (FoodEditHeader) findViewById(R.id.header);
		header.setTitle(getResources().getString(R.string.title_category));

		header.setOnStatusListener(new CategoryChangeListener(this));
		header.setOnHeaderCheckedListener(new EditModeListener(this));

		listView = (DragSortListView) findViewById(R.id.food_list);
		listView.setOnItemClickListener(this);

		listView.setDropListener(dropListener);
		adapter = new DishClassAdapter(this, items);
		adapter.setViewType(1);
		listView.setAdapter(adapter);

	}

	/**
	 * A row tap opens the dishes of that category.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShopInfo item = items.get(position);
		Intent intent = new Intent(DishClassActivity.this,
				DishListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("gc_id", item.getCategoryId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Reloads categories each time the screen returns, and restores the title color that the
	 * add-category tap highlighted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new LoadCategoryListTask(this).execute();
		titleView.setTextColor(getResources().getColor(
				R.color.title_bg_color_normal));
	}

	@Override
	protected void onStart() {
		super.onStart();
		new LoadCategoryListTask(this).execute();
	}
}
