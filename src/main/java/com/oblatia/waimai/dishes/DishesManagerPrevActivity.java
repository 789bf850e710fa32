/*
 * Read-only preview of a dish: onResume fills name, price and an optional image from the DishName,
 * DishPrice and bitmap extras that DishesManagerActivity sends. Tapping the back area, or touching
 * anywhere a child view does not handle, closes it.
 */
package com.oblatia.waimai.dishes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;

public class DishesManagerPrevActivity extends Activity {
	private TextView nameText, priceText;
	private ImageView dishImage;
	private LinearLayout backLayout;

	private void populateDish() {
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is filled and the layout's defaults stay.
		if (bundle != null) {
			nameText = (TextView) findViewById(R.id.prev_dish_name);
			nameText.setText(bundle.getString("DishName"));

			priceText = (TextView) findViewById(R.id.prev_dish_price);
			priceText.setText(bundle.getString("DishPrice"));

			byte[] byteArray = bundle.getByteArray("bitmap");
			if (byteArray != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length);
				dishImage = (ImageView) findViewById(R.id.prev_dish_image);
				// The image view stays as laid out when the bytes are absent or fail to decode.
				if (bitmap != null) {
					dishImage.setImageBitmap(bitmap);
					dishImage.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dishes_prev);

		backLayout = (LinearLayout) findViewById(R.id.back_icon_layout);

		backLayout.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		populateDish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
