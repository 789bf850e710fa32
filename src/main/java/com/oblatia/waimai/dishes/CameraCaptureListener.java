/*
 * Dialog choice that starts a camera capture for a dish photo. It dismisses the dialog, and if the
 * device has no camera it only shows a no-camera toast. Otherwise it prepares an empty file in
 * external storage and asks the camera app to write the photo there. The file and its Uri are
 * stored on the activity, which gets the result back under request code 1.
 */
package com.oblatia.waimai.dishes;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.oblatia.waimai.R;

import java.io.File;
import java.io.IOException;

class CameraCaptureListener implements DialogInterface.OnClickListener {
    final DishesManagerActivity activity;

    CameraCaptureListener(DishesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!activity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(activity, R.string.no_camera, Toast.LENGTH_SHORT).show();

        } else {
            activity.tempFile = new File(
                    Environment.getExternalStorageDirectory(),
                    activity.createImageFileName());
            // Any file already at this path is deleted and then recreated empty, so the camera
            // writes into a fresh file; an IOException from creation is only printed and the
            // capture still starts.
            if (activity.tempFile.exists())
                activity.tempFile.delete();
            try {
                activity.tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.sourceUri = Uri.fromFile(activity.tempFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.sourceUri);
            activity.startActivityForResult(intent, 1);
        }
    }
}
