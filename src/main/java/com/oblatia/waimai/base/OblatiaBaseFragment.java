/*
 * Base fragment that caches its host activity once that activity is created and returns a prebuilt
 * rootView from onCreateView. It hides the soft keyboard when its view is destroyed, and carries a
 * request helper and parameter list for subclasses.
 */
package com.oblatia.waimai.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class OblatiaBaseFragment extends BaseFragment {

	public Activity activity = null;

	protected JSONObject json = null;

	protected View rootView = null;

	public HttpJsonRequest helper = new HttpJsonRequest();

	protected List<NameValuePair> params = new ArrayList<NameValuePair>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
	}

	@Override
	protected void loadData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView has to be assigned by a subclass before this runs. Detaching it from any old
		// parent lets the same view instance be returned again when the fragment's view is
		// recreated.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
