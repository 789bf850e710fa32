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

/**
 * Shows one row per GoodsItem with its name, quantity and total price.
 */
public class OrderGoodsAdapter extends BaseAdapter {
	private TextView goodsInfoView;

	private TextView goodsPriceView;

	private Activity activity;

	private List<GoodsItem> goodsList;

	/**
	 * The no-argument constructor leaves goodsList null, so getCount throws until a list is set.
	 */
	public OrderGoodsAdapter() {

	}

	public OrderGoodsAdapter(Activity paramActivity, List<GoodsItem> paramList) {
		this.activity = paramActivity;
		this.goodsList = paramList;
	}

	@Override
	public int getCount() {
		return this.goodsList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.goodsList.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// A new row is inflated on every call and paramView is never reused.
		LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity);
		View localView = localLayoutInflater.inflate(
				R.layout.order_goods_item, null);
		GoodsItem localGoodsItem = this.goodsList.get(paramInt);
		this.goodsInfoView = ((TextView) localView
				.findViewById(2131362056));
		// The goods name and, after the multiplication sign, its quantity.
		this.goodsInfoView.setText(localGoodsItem.getGoodsName()
				+ this.activity.getResources().getString(R.string.x)
				+ localGoodsItem.getQuantity());
		this.goodsPriceView = ((TextView) localView
				.findViewById(R.id.goods_price_text));
		this.goodsPriceView.setText(localGoodsItem.getTotalPrice()
				+ this.activity.getResources().getString(R.string.yuanjinefu));
		return localView;
	}
}
