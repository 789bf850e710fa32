/*
 * Shows an image address in an ImageView through the shared ImageLoader, using the common
 * placeholder and cache options.
 */
package com.oblatia.waimai.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtil {

	public static void loadImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view, DisplayOptions.options);
	}
}
