/*
 * Base class for the four home tabs. newInstance picks a subclass by index and stores the index in
 * its arguments. onCreateView builds the view only when rootView is unset: it calls inflateView,
 * which subclasses use to fill rootView, reads the index, marks the view created and calls
 * loadData, which subclasses override.
 */
package com.oblatia.waimai.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.waimai.base.OblatiaBaseFragment;

public class HomeFragment extends OblatiaBaseFragment {
    /**
     * Stays -1 until onCreateView reads it from the arguments.
     */
    private int fragmentIndex = -1;
    protected boolean viewCreated;
    protected boolean dataLoaded;

    public static HomeFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_index", index);
        HomeFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new NeworderFragment();
                break;
            case 1:
                fragment = new ProcessedFragment();
                break;
            case 2:
                fragment = new MyFragment();
                break;
            case 3:
                fragment = new MoreFragment();
                break;
            default:
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When rootView is already set, inflation and loadData are skipped.
        if (rootView == null) {
            inflateView(inflater, container, savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                fragmentIndex = bundle.getInt("fragment_index");
            }
            // Set before loadData, because subclass overrides check viewCreated before doing
            // anything.
            viewCreated = true;

            loadData();
        }
        // The view returned comes from the base class implementation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty hook that subclasses override to inflate rootView and find their child views.
     */
    protected void inflateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    }

}
