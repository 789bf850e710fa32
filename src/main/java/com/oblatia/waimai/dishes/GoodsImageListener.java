/*
 * Receives the outcome of loading the dish photo started by LoadGoodsTask and swaps the activity's
 * views. On success the loaded bitmap replaces the photo placeholder layout. On failure the
 * placeholder stays visible and the image view is hidden. Start and cancel events are ignored.
 */
package com.oblatia.waimai.dishes;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GoodsImageListener implements ImageLoadingListener {
    final LoadGoodsTask task;
    
    GoodsImageListener(LoadGoodsTask task) {
        this.task = task;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        task.activity.dishImage.setVisibility(View.GONE);
        task.activity.photoLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        task.activity.dishImage.setImageBitmap(loadedImage);
        task.activity.dishImage.setVisibility(View.VISIBLE);
        task.activity.photoLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
