package com.oblatia.waimai.dishes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.ShopInfo;

import java.util.List;

/**
 * Adapter for the category list; each row shows a category's name and its dish count.
 */
public class DishCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context				   context;
	List<ShopInfo> 		   categories;
	
	public DishCategoryAdapter(Context ctx, List<ShopInfo> categories) {
		this.context = ctx;
		this.categories = categories;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list is read directly, so changes made by the caller show after
		// notifyDataSetChanged.
		ShopInfo entry = categories.get(position);
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag, so the view lookups run only once per
		// inflated row.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.category_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.category_name);
			holder.countText = (TextView) convertView.findViewById(R.id.category_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// goods_count and gc_name of the category list response, shown as the text they
		// came as.
		holder.countText.setText(entry.getGoodsCount());
		holder.nameText.setText(entry.getCategoryName());
		
		// clicking a row opens the dish list of that category
		convertView.setOnClickListener( new CategoryClickListener(this, position) );
		
		return convertView;
	}
}
