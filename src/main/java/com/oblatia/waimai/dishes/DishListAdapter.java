/*
 * Feeds a list of Dish items to a sticky-header list in one of two layouts, chosen by mode. One is
 * a plain display row with the dish photo; the other is an editable row with a check box. Check
 * box changes go through DishCheckedChangeListener, which writes back to the Dish and calls into
 * the owning DishListActivity. Every position reports header id 0, and the section index methods
 * return fixed values. The adapter keeps the caller's list as given, so later changes to that list
 * show only after notifyDataSetChanged.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Dish;
import com.oblatia.waimai.util.DisplayOptions;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DishListAdapter extends BaseAdapter implements SectionIndexer,StickyListHeadersAdapter{

	/**
	 * Package-visible so that DishCheckedChangeListener can reach the activity and the item list.
	 */
	DishListActivity		activity;
	List<Dish>				items;
	/**
	 * Defaults to 0, which selects the editable layout until setMode(1) is called.
	 */
	private int				mode;
	private LayoutInflater	inflater;

	public DishListAdapter(DishListActivity activity,List<Dish> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getHeaderView(int position,View convertView,ViewGroup parent) {
		final DishHeaderHolder holder;

		// Header views are recycled: a new one is inflated and tagged only when convertView is
		// null.
		if(convertView == null){
			holder = new DishHeaderHolder(this);
			convertView = inflater.inflate(R.layout.list_item_dish_category,parent,false);
			holder.title =(TextView)convertView.findViewById(R.id.title);
			holder.button =(Button)convertView.findViewById(R.id.button);
			convertView.setTag(holder);
		} else{
			holder = (DishHeaderHolder)convertView.getTag();
		}
		// A fresh listener is attached on every call, replacing the one on a reused header view.
		holder.button.setOnClickListener(new DishClickListener(this));

		return convertView;
	}

	/**
	 * Only rows built after this call use the new mode.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public long getHeaderId(int position) {
		// The id is the same for every position, so all items fall under one header.
		return 0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		// Each call inflates a new row even when a convertView is offered, so the row's state
		// comes only from the Dish item.
		Dish item = items.get(position);
		// mode 1 shows the plain list, any other mode the editable list with check boxes
		if(mode == 1){
			DishViewHolder holder = new DishViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_dish,null);
			holder.nameView =(TextView)convertView.findViewById(R.id.dish_name);
			holder.descView =(TextView)convertView.findViewById(R.id.dish_desc);
			holder.priceView =(TextView)convertView.findViewById(R.id.dish_price);
			holder.imageView =(ImageView)convertView.findViewById(R.id.dish_image);
			holder.stateView =(TextView)convertView.findViewById(R.id.shop_status_text);
			// State "1" hides the status label and "0" shows it; any other value leaves the
			// layout's default visibility.
			if(item.state.equals("1")){
				holder.stateView.setVisibility(View.GONE);
			} else if(item.state.equals("0")){
				holder.stateView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
			holder.descView.setText(item.keywords);
			holder.nameView.setText(item.name);
			holder.priceView.setText(item.price);
			ImageLoader.getInstance().displayImage(item.image,holder.imageView,DisplayOptions.options);
		} else{
			DishEditHolder holder = new DishEditHolder(this);
			convertView = inflater.inflate(R.layout.layout_dish_edit,null);
			holder.checkBox =(CheckBox)convertView.findViewById(R.id.check_box);
			holder.nameView =(TextView)convertView.findViewById(R.id.dish_name);
			holder.descView =(TextView)convertView.findViewById(R.id.dish_desc);
			// In edit rows the image slot is the drag handle, and no dish photo is loaded into it.
			holder.imageView =(ImageView)convertView.findViewById(R.id.drag_handle);
			holder.priceView =(TextView)convertView.findViewById(R.id.dish_price);
			holder.stateView =(TextView)convertView.findViewById(R.id.shop_status_text);
			if(item.state.equals("1")){
				holder.stateView.setVisibility(View.GONE);
			} else if(item.state.equals("0")){
				holder.stateView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
			// The check box is set before its listener is attached, so restoring item.checked does
			// not fire DishCheckedChangeListener.
			holder.checkBox.setChecked(item.checked);
			holder.descView.setText(item.keywords);
			holder.nameView.setText(item.name);
			holder.priceView.setText(item.price);
			holder.checkBox.setOnCheckedChangeListener(new DishCheckedChangeListener(this,holder,item));
		}
		return convertView;
	}

}
