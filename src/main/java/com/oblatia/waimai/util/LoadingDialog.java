/*
 * Modal loading indicator: a dialog with the loadingDialog style, whose view is the loading_dialog
 * layout with an animated image on a transparent background.
 */
package com.oblatia.waimai.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.oblatia.waimai.R;

public class LoadingDialog extends Dialog {

	private Activity activity;

	private ImageView imageView;

	public LoadingDialog(Activity activity) {
		super(activity, R.style.loadingDialog);
		this.activity = activity;
		// 获取系统服务。
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loading_dialog, null);
		imageView = (ImageView) view.findViewById(R.id.imageview);
		// The loading_image animation is attached with setAnimation rather than started by an
		// explicit call.
		Animation image = AnimationUtils.loadAnimation(activity, R.anim.loading_image);
		imageView.setAnimation(image);
		view.setBackgroundColor(Color.TRANSPARENT);
		this.setContentView(view);

		// Constructing the dialog also shows it, so callers only create it and later call
		// dismissDialog.
		this.show();
	}

	public void dismissDialog() {
		this.dismiss();
	}
}
