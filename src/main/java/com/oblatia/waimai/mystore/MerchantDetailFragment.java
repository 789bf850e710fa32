/*
 * Shows the fragment_merchant_detail layout and nothing else; it is inflated with no parent, so
 * the layout's root layout parameters are not applied.
 */
package com.oblatia.waimai.mystore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseFragment;

public class MerchantDetailFragment extends OblatiaBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 return inflater.inflate(R.layout.fragment_merchant_detail, null);
	}
	

}
