/*
 * Creates a new ImageView for each page the ViewPager asks for, and removes that view when the
 * pager releases the page. The page view itself is the key object, which isViewFromObject compares
 * by identity.
 */
package com.oblatia.waimai.viewimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblatia.waimai.util.ImageUtil;

import java.util.List;

/** One full-screen image page for each picture address. */
class PicturePagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<String> pictures;

	PicturePagerAdapter(Context context, List<String> pictures) {
		this.context = context;
		// The list itself is kept, so the page count and the addresses are read from it on each
		// call.
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Loads asynchronously and shows the shared placeholder until the image arrives or fails.
		ImageUtil.loadImage(pictures.get(position), image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
