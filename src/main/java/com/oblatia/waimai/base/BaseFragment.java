/*
 * Turns the fragment's user-visibility hint into onVisible and onHidden callbacks. By default
 * onVisible loads data, and userVisible mirrors the latest hint.
 */
package com.oblatia.waimai.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

	protected boolean userVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			userVisible = true;
			onVisible();
		} else {
			userVisible = false;
			onHidden();
		}
	}

	protected void onVisible() {
		loadData();
	}

	protected abstract void loadData();

	protected void onHidden() {
	}
}
