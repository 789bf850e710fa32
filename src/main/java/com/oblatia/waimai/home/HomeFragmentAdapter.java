/*
 * Pager adapter that serves a fixed list of fragments by position. Because getItemPosition always
 * returns POSITION_NONE, the pager treats every current page as removed when it is notified of a
 * data change. instantiateItem passes through instantiateFragment, which casts the base result to
 * Fragment.
 */
package com.oblatia.waimai.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class HomeFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Holds the caller's list itself, so additions to that list change getCount.
     */
    private List<Fragment> fragments;
    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    public Fragment instantiateFragment(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateFragment(container, position);
    }
}
