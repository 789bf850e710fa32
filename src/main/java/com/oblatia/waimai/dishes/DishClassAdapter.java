/*
 * Feeds a list of shop categories to a sticky-header list. Each row is drawn either as a plain
 * name-and-count row or as a checkable row whose button opens the category, depending on a view
 * type set from outside. All rows share one header, and its button does nothing when clicked.
 * Check changes are written into each ShopInfo's checked flag and reported back to the owning
 * activity so it can update its select-all state.
 */
package com.oblatia.waimai.dishes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.ShopInfo;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DishClassAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private List<ShopInfo> dishClasses;
	private LayoutInflater inflater;
	DishClassActivity activity;
	/**
	 * The value 1 selects the plain text rows; any other value, including the default 0, selects
	 * the checkable rows.
	 */
	private int viewType;

	public DishClassAdapter(DishClassActivity activity,
			List<ShopInfo> dishClasses) {
		this.activity = activity;
		this.dishClasses = dishClasses;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return dishClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return dishClasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ButtonViewHolder holder;
		if (convertView == null) {
			holder = new ButtonViewHolder(this);
			convertView = inflater.inflate(R.layout.item_title_button, parent,
					false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.action_logo);
			convertView.setTag(holder);
		} else {
			holder = (ButtonViewHolder) convertView.getTag();
		}

		// The listener is reattached on every call, whether the header view was recycled or newly
		// inflated.
		holder.actionButton.setOnClickListener(new NoOpClickListener(this));
		return convertView;
	}

	/**
	 * Only rows built after this call use the new type; rows already on screen change once the
	 * list asks for them again.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;

	}

	// Every row shares the same header.
	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		// No section index is offered: sections are null and every position maps to section 0.
		return null;
	}

	@Override
	public int getPositionForSection(int position) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row view and holder are inflated on every call, whatever convertView holds.
		ShopInfo shopInfo = dishClasses.get(position);
		View view;
		if (viewType == 1) {
			TextViewHolder holder = new TextViewHolder(this);

			view = inflater.inflate(R.layout.small_list_items, null);
			holder.titleView = (TextView) view.findViewById(R.id.title_text);
			holder.valueView = (TextView) view.findViewById(R.id.notdelete);
			view.setTag(holder);
			holder.valueView.setText(shopInfo.getGoodsCount());
			holder.titleView.setText(shopInfo.getCategoryName());
		} else {
			CheckableViewHolder holder = new CheckableViewHolder(this);
			view = inflater.inflate(R.layout.small_list_multiplechoice, null);
			holder.checkBox = (CheckBox) view.findViewById(R.id.multiply_check);
			holder.titleView = (TextView) view.findViewById(R.id.title_text);
			holder.valueView = (TextView) view.findViewById(R.id.notdelete);
			holder.icon = (ImageView) view.findViewById(R.id.drag_logo);
			holder.actionButton = (ImageView) view
					.findViewById(R.id.action_img_btn);
			view.setTag(holder);
			// The check state is restored before the listener is attached, so restoring it does
			// not fire the callback.
			holder.checkBox.setChecked(shopInfo.checked);
			holder.valueView.setText(shopInfo.getGoodsCount());
			holder.titleView.setText(shopInfo.getCategoryName());
			// The listener keeps this row's position, so a click opens the category at that index.
			holder.actionButton
					.setOnClickListener(new DishClassButtonListener(this,
							position));
			holder.checkBox.setOnCheckedChangeListener(new DishClassCheckListener(this,holder,shopInfo));
		}
		return view;
	}

}
