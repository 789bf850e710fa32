package com.oblatia.waimai.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.oblatia.waimai.R;

/**
 * Shared image loading options: cached in memory and on disk, with a placeholder while loading
 * and for an empty or failed address.
 */
public class DisplayOptions {

	/**
	 * One shared instance used by ImageUtil.loadImage; the same placeholder covers loading, an
	 * empty address and a failure.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shared_image_placeholder)
			.showImageForEmptyUri(R.drawable.shared_image_placeholder)
			.showImageOnFail(R.drawable.shared_image_placeholder)
			.cacheInMemory(true).cacheOnDisk(true).build();

	/** 头像 */
	public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shared_avatar_placeholder)
			.showImageForEmptyUri(R.drawable.shared_avatar_placeholder)
			.showImageOnFail(R.drawable.shared_avatar_placeholder)
			.cacheInMemory(true).cacheOnDisk(true).build();
}
