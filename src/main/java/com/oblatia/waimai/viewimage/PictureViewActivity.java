package com.oblatia.waimai.viewimage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.util.GlobalStore;

/**
 * Full-screen viewer of the pictures in GlobalStore.items, opened at GlobalStore.position; a swipe
 * turns to the next or previous picture and the back key closes it.
 */
public class PictureViewActivity extends OblatiaBaseActivity {
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		// The list and start position are read once at creation, so GlobalStore must be set before
		// this activity starts.
		pager.setAdapter(new PicturePagerAdapter(this, GlobalStore.items));
		pager.setCurrentItem(GlobalStore.position);
		setContentView(pager);
	}
}
