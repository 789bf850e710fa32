/*
 * Adapter that lists the evaluations of a RestaurantEval, one row per Eval with member name, a
 * star bar and the goods text. getView inflates eval_list_item only when no recycled row is given
 * and keeps its views in an EvalViewHolder3 tag. It then refills the row on every call. It also
 * attaches an EvalToggleListener that shows or hides that row's goods text.
 */
package com.oblatia.waimai.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Eval;
import com.oblatia.waimai.entity.RestaurantEval;
import com.oblatia.waimai.view.RatingBarView;
import com.oblatia.waimai.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class EvalListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Eval> evals = new ArrayList<Eval>();
	private Eval currentEval;
	private RestaurantEval restaurantEval = new RestaurantEval();

	public EvalListAdapter(Context context, RestaurantEval restaurantEval,
			List<Eval> evals) {
		this.context = context;
		this.restaurantEval = restaurantEval;
		// Rows come from restaurantEval.getEvalList(), not from the evals argument.
		this.evals = restaurantEval.getEvalList();
	}

	@Override
	public int getCount() {
		return evals.size();
	}

	@Override
	public Object getItem(int i) {
		return evals.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		// currentEval is a field overwritten on every call, so it only holds the row being bound
		// right now.
		currentEval = evals.get(position);
		final EvalViewHolder3 holder;
		// Views are looked up once per inflated row and reused from the tag when the list recycles
		// it.
		if (convertView == null) {
			holder = new EvalViewHolder3(this);
			convertView = inflater.inflate(R.layout.eval_list_item, null);
			holder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.restaurant_rating_item_membericon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.restaurant_rating_item_membername);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.restaurant_rating_item_eval_time);
			holder.ratingBar = (RatingBarView) convertView
					.findViewById(R.id.restaurant_rating_item_businessrate);
			holder.toggleButton = (TextView) convertView
					.findViewById(R.id.restaurant_rating_item_expand);
			holder.goodsText = (TextView) convertView
					.findViewById(R.id.restaurant_gooddetail_economic);
			convertView.setTag(holder);
		} else {
			holder = (EvalViewHolder3) convertView.getTag();
		}
		String memberName = currentEval.getName();
		int star = 5;
		// The goods list is shown through its toString form.
		String goods = currentEval.getGoods().toString();
		holder.nameView.setText(memberName);
		holder.ratingBar.setStar(star, false);
		holder.goodsText.setText(goods);
		// A new listener bound to this row's holder is set on every bind, replacing the one from
		// the row's previous item.
		holder.toggleButton.setOnClickListener(new EvalToggleListener(this, holder));
		return convertView;
	}

}
