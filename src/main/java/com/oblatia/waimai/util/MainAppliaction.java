/*
 * An Application subclass that keeps the application context in a static field for code that has
 * no context of its own, such as NetworkStateService's token field, and sets up the image loader
 * once at startup. getAppContext returns null until onCreate has run.
 */
package com.oblatia.waimai.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MainAppliaction extends Application {

	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything else, so getAppContext works for any code that runs after this
		// point.
		appContext = getApplicationContext();
		File cacheDir = StorageUtils
				.getOwnCacheDirectory(this, "imageloader/Cache");
		// Images are kept at up to 480 by 800 in a 2 MB frequency-limited memory cache, and on
		// disk in the imageloader/Cache folder under MD5-hashed names. Three low-priority threads
		// load them, newest request first, with a 5 s connect timeout and a 30 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50*1024*1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(150)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
				.build();
		Log.e("appicatoin","the file is "+cacheDir);
		// This must run before any ImageLoader display call, because the loader throws when it has
		// no configuration.
		ImageLoader.getInstance().init(config);
	}

}
