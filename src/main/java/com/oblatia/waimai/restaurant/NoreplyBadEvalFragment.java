/*
 * Lazily loaded page fragment that shows evaluations in an AutoListView backed by EvalListAdapter.
 * The list and adapter are built when the view is inflated, over this fragment's own evals list
 * and RestaurantEval. Loading starts only once the view exists, the page is visible to the user
 * and no data has been loaded yet.
 */
package com.oblatia.waimai.restaurant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Eval;
import com.oblatia.waimai.entity.RestaurantEval;
import com.oblatia.waimai.home.HomeFragment;
import com.oblatia.waimai.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class NoreplyBadEvalFragment extends HomeFragment{
   
	AutoListView listView;
	EvalListAdapter adapter;
	List<Eval> evals=new ArrayList<Eval>();
	RestaurantEval restaurantEval=new RestaurantEval();
	@Override
	protected void loadData() {
		if(viewCreated&&userVisible&&!dataLoaded){
			// The three flags come from HomeFragment. While dataLoaded stays false, each call that
			// finds the view created and visible starts another LoadBadEvalTask, which is given
			// this fragment.
			new LoadBadEvalTask(this).execute();
		}
		
	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_restaurant_eval_bottom, null);
		listView = (AutoListView) rootView.findViewById(R.id.eval_list);
		// The adapter is given the evals list and RestaurantEval that this fragment holds as
		// fields.
		adapter=new EvalListAdapter(getActivity(),restaurantEval,evals);
		
		listView.setAdapter(adapter);
		// The list's load state is completed at once, before any task has delivered data.
		listView.onLoadComplete();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	
	
}
