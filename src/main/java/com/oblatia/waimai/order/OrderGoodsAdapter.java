/*
 * List adapter that shows an order's goods, one row per GoodsItem, with the name, the quantity and
 * the paid total followed by a currency string.
 */
package com.oblatia.waimai.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.GoodsItem;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
	private TextView goodsInfoView;

	private TextView goodsPriceView;

	private Activity activity;

	private List<GoodsItem> goodsList;

	/**
	 * Leaves activity and goodsList null, while getCount, getItem and getView all dereference
	 * them.
	 */
	public OrderGoodsAdapter() {

	}

	public OrderGoodsAdapter(Activity activity, List<GoodsItem> goodsList) {
		this.activity = activity;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return this.goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids don't tell items apart.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused.
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		View row = inflater.inflate(
				R.layout.order_goods_item, null);
		GoodsItem goodsItem = this.goodsList.get(position);
		// The two view fields are overwritten on each call, so they only point at the most
		// recently built row.
		this.goodsInfoView = ((TextView) row
				.findViewById(R.id.name));
		// The goods name and, after the multiplication sign, its quantity.
		this.goodsInfoView.setText(goodsItem.getGoodsName()
				+ this.activity.getResources().getString(R.string.x)
				+ goodsItem.getQuantity());
		this.goodsPriceView = ((TextView) row
				.findViewById(R.id.goods_price_text));
		this.goodsPriceView.setText(goodsItem.getTotalPrice()
				+ this.activity.getResources().getString(R.string.yuanjinefu));
		return row;
	}
}
