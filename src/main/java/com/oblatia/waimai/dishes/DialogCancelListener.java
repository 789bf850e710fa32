package com.oblatia.waimai.dishes;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The album button of the photo chooser: picks an image from the gallery (request code 3).
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final DishesManagerActivity activity;

	DialogCancelListener(DishesManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The result comes back to the activity's onActivityResult with request code 3 and the
		// picked image's URI as data.
		activity.startActivityForResult(intent, 3);
	}
}
