/*
 * Screen listing the dishes of one category, given by the gc_id extra, in a drag-sortable list
 * with resume, off and delete tabs in an action bar. refreshTabState colors and enables the tabs
 * according to the state values of the checked dishes, and the tabs then start ToggleStatusTask or
 * a delete confirmation. LoadDishesTask fills items on both onStart and onResume. Helper listener
 * and handler classes receive this activity and call back into its package-private members.
 */
package com.oblatia.waimai.dishes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.Dish;
import com.oblatia.waimai.order.ConfirmPopupWindow;
import com.oblatia.waimai.view.FoodEditHeader;

import java.util.ArrayList;
import java.util.List;

public class DishListActivity extends OblatiaBaseActivity implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	DragSortListView listView;

	public List<Dish> items = new ArrayList<Dish>();

	DishListAdapter adapter;

	private TextView emptyView;
	private View actionBar;
	private FoodEditHeader header;
	View footer;
	private TextView resumeTab;
	private TextView deleteTab;
	private TextView offTab;
	private TextView confirmButton;

	private DragSortListView.DropListener dropListener = new DragDropListener(this);

	String listUrl = "https://merchant.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_list";
	String sortUrl = "https://merchant.example/mobile/index.php?act=wmm_goods_manage&op=edit_goods_sort";
	String offUrl = "https://merchant.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_off";
	String deleteUrl = "https://merchant.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_delete";

	/**
	 * Taken from the launching intent's gc_id extra; passed on when the title link opens the dish
	 * editor.
	 */
	String categoryId;

	boolean editMode;

	/**
	 * Set by countSelected; the off tab resets it to 0 after starting its task.
	 */
	int selectedCount = 0;

	void setAllChecked(boolean checked) {

		for (int i = 0; i < items.size(); i++) {
			items.get(i).checked = checked;
		}
	}

	/**
	 * Highlights the tab that fits a uniform selection. resume_tab enables resume and delete,
	 * off_tab enables off and delete, and any other id greys all three tabs and disables them
	 * through setTabsClickable(0).
	 */
	void selectTab(int tabId) {
		switch (tabId) {
		case R.id.resume_tab:
			resumeTab.setTextColor(getResources().getColor(
					R.color.tab_btn_resume));
			resumeTab.setClickable(true);
			offTab.setTextColor(getResources().getColor(R.color.text_color));
			offTab.setClickable(false);
			deleteTab.setTextColor(getResources().getColor(
					R.color.tab_btn_delete));
			deleteTab.setClickable(true);

			break;
		case R.id.off_tab:
			resumeTab.setTextColor(getResources().getColor(R.color.text_color));
			resumeTab.setClickable(false);
			offTab.setTextColor(getResources().getColor(R.color.tab_btn_off));
			offTab.setClickable(true);
			deleteTab.setTextColor(getResources().getColor(
					R.color.tab_btn_delete));
			deleteTab.setClickable(true);
			break;
		default:
			resumeTab.setTextColor(getResources().getColor(R.color.text_color));
			offTab.setTextColor(getResources().getColor(R.color.text_color));
			deleteTab.setTextColor(getResources().getColor(R.color.text_color));
			setTabsClickable(0);
			break;
		}
	}

	/**
	 * Same enable pattern as selectTab without touching colors; 0 or any unknown id disables all
	 * three tabs.
	 */
	void setTabsClickable(int tabId) {
		switch (tabId) {
		case R.id.resume_tab:
			resumeTab.setClickable(true);
			offTab.setClickable(false);
			deleteTab.setClickable(true);
			break;
		case R.id.off_tab:
			resumeTab.setClickable(false);
			offTab.setClickable(true);
			deleteTab.setClickable(true);
			break;
		default:
			resumeTab.setClickable(false);
			offTab.setClickable(false);
			deleteTab.setClickable(false);
			break;
		}
	}

	/**
	 * Greys and disables all three tabs, as when nothing is checked.
	 */
	final void resetTabs() {
		resumeTab.setTextColor(getResources().getColor(R.color.text_color));
		offTab.setTextColor(getResources().getColor(R.color.text_color));
		deleteTab.setTextColor(getResources().getColor(R.color.text_color));
		resumeTab.setClickable(false);
		offTab.setClickable(false);
		deleteTab.setClickable(false);
	}

	/**
	 * Used when the checked dishes mix state "0" with other states: all three tabs get their
	 * colors and become clickable.
	 */
	private void showMixedTabs() {
		resumeTab.setTextColor(getResources().getColor(R.color.tab_btn_resume));
		offTab.setTextColor(getResources().getColor(R.color.tab_btn_off));
		deleteTab
				.setTextColor(getResources().getColor(R.color.tab_btn_delete));

		enableTabs();
	}

	private void enableTabs() {
		resumeTab.setClickable(true);
		offTab.setClickable(true);
		deleteTab.setClickable(true);
	}

	final void showActionBar() {
		actionBar.setVisibility(View.VISIBLE);
	}

	final void hideActionBar() {
		actionBar.setVisibility(View.GONE);
	}

	/**
	 * Shows either the empty message or the list depending on item count, and enables the confirm
	 * view only when dishes exist. The confirm view is looked up again on each call.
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
	 * Joins the goodsId of each checked dish followed by a comma, so ids 5 and 9 give "5,9,".
	 */
	final String getCheckedIds() {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).checked) {
				sb.append(items.get(i).goodsId);
				sb.append(",");
			}
		}

		return sb.toString();
	}

	/**
	 * Counts checked dishes by whether their state equals "0" and re-chooses the tabs after each
	 * checked one. A mix enables all tabs, only "0" selects the resume tab, and only other states
	 * selects the off tab. The parameter shadows the items field.
	 */
	public void refreshTabState(List<Dish> items) {

		int checked = 0;
		int zeroStatusCount = 0;
		int nonzeroStatusCount = 0;

		for (int i = 0; i < items.size(); i++) {
			Dish item = items.get(i);

			if (item.checked) {
				checked++;

				// The constant-first comparison makes a null state count as nonzero.
				if("0".equals(item.state)){
					zeroStatusCount++;
				}else{
					nonzeroStatusCount++;
				}
				
				if(zeroStatusCount > 0 && nonzeroStatusCount > 0){
					showMixedTabs();
				} else {
					if(nonzeroStatusCount == 0){
						selectTab(R.id.resume_tab);
					} else if(zeroStatusCount == 0){
						selectTab(R.id.off_tab);
					}
				}
				
			}

			// Until a checked dish is seen, each dish resets the tabs; with checked flags [false,
			// true], the reset runs at index 0 and index 1 then selects a tab.
			if (checked == 0) {
				resetTabs();
			} 
		}

	}

	/**
	 * The header's select-all box is checked only when every dish is checked, including when the
	 * list is empty.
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

	/**
	 * Counts the checked dishes into selectedCount.
	 */
	public void countSelected() {
		selectedCount = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).checked) {
				selectedCount++;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_btn:
			this.finish();
			break;
		// With nothing checked, resume just greys the tabs instead of showing a toast.
		case R.id.resume_tab:
			countSelected();

			if (selectedCount == 0) {
				resetTabs();
			} else {
				// Starts ToggleStatusTask with "resume"; the off tab passes "out".
				new ToggleStatusTask(this).execute("resume");
			}

			break;
		case R.id.off_tab:
			countSelected();

			if (selectedCount == 0) {
				Toast.makeText(
						this,
						this.getResources().getString(
								R.string.affirm_delete_cannot), Toast.LENGTH_SHORT)
						.show();
			} else {
				new ToggleStatusTask(this).execute("out");
				selectedCount = 0;
			}

			break;
		case R.id.delete_tab:
			countSelected();

			if (selectedCount == 0) {
				Toast.makeText(
						this,
						this.getResources().getString(
								R.string.affirm_delete_cannot), Toast.LENGTH_SHORT)
						.show();
			} else {
				// Deletion waits for confirmation; the popup's static handler is then pointed at
				// this screen's DishListConfirmHandler.
				new ConfirmPopupWindow(
						this,
						getResources().getString(
								R.string.affirm_delete_goods_message))
						.showAtLocation(getWindow().getDecorView(),
								Gravity.CENTER, 0, 0);

				ConfirmPopupWindow.handler = new DishListConfirmHandler(
						DishListActivity.this);
			}
			break;
		// The title link opens the dish editor with only gc_id, whereas a row tap also sends
		// goods_id.
		case R.id.goods_manage:
			titleView.setTextColor(getResources().getColor(
					R.color.title_bg_color_highlight));
			Intent intent = new Intent(DishListActivity.this,
					DishesManagerActivity.class);
			intent.putExtra("gc_id", categoryId);
			startActivity(intent);
			break;
		}
	}

	/**
	 * categoryId is read before any view setup; listeners are bound and the adapter is attached in
	 * mode 1, with data left to LoadDishesTask.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		categoryId = intent.getStringExtra("gc_id");
		setContentView(R.layout.activity_dish_list);

		backButton = (ImageButton) findViewById(R.id.header_back_btn);

		titleView = (TextView) findViewById(R.id.goods_manage);
		titleView.setText(R.string.goods_manage);
		titleView.setOnClickListener(this);

		((TextView) findViewById(R.id.header_title))
				.setText(R.string.order_manage);

		emptyView = (TextView) findViewById(R.id.goods_empty_message);

		footer = findViewById(R.id.goods_footer);

		resumeTab = (TextView) findViewById(R.id.resume_tab);
		offTab = (TextView) findViewById(R.id.off_tab);
		deleteTab = (TextView) findViewById(R.id.delete_tab);
		resumeTab.setOnClickListener(this);
		offTab.setOnClickListener(this);
		deleteTab.setOnClickListener(this);

		actionBar = findViewById(R.id.action_bar);

		header = (FoodEditHeader) findViewById(R.id.header);

		header.setOnStatusListener(new StatusChangeListener(this));
		header.setOnHeaderCheckedListener(new DishListEditModeListener(this));

		listView = (DragSortListView) findViewById(R.id.goods_list);
		listView.setOnItemClickListener(this);

		listView.setDropListener(dropListener);

		adapter = new DishListAdapter(this, items);
		adapter.setMode(1);
		listView.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Dish item = items.get(position);
		Intent intent = new Intent(DishListActivity.this,
				DishesManagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("gc_id", item.categoryId);
		bundle.putString("goods_id", item.goodsId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Reloads the dishes whenever the screen resumes, such as after returning from the editor, and
	 * restores the title color that the tap highlighted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new LoadDishesTask(this).execute();
		titleView.setTextColor(getResources().getColor(
				R.color.title_bg_color_normal));
	}

	@Override
	protected void onStart() {
		super.onStart();
		new LoadDishesTask(this).execute();
	}
}
