/*
 * Builds a vertical, centred tile by inflating a shared layout into itself and keeping references
 * to its icon, value, separator and total views. The title and the first value come from styled
 * attributes, with volumeItemStyle supplying defaults. Later calls replace the value, show a total
 * together with its separator, or hide the icon.
 */
package com.oblatia.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;

/**
 * A statistic tile: a title (itemTitle) over an icon and a value (itemVolume), read as
 * "volume / total" once a total is set.
 */
public class VolumeItem extends LinearLayout {

	/**
	 * Looked up once after inflation, so the setters never search the view tree again.
	 */
	private final View icon;
	private final TextView volumeView;
	private final View sepView;
	private final TextView totalView;

	public VolumeItem(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.volumeItemStyle);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		inflate(context, R.layout.shared_volume_item, this);
		icon = findViewById(R.id.shared_volume_icon);
		volumeView = (TextView) findViewById(R.id.shared_volume_text);
		sepView = findViewById(R.id.shared_volume_sep);
		totalView = (TextView) findViewById(R.id.shared_volume_total);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.volumeItem,
				R.attr.volumeItemStyle, 0);
		((TextView) findViewById(R.id.shared_volume_title)).setText(
				a.getString(R.styleable.volumeItem_itemTitle));
		volumeView.setText(a.getString(R.styleable.volumeItem_itemVolume));
		a.recycle();
	}

	public void setVolume(String volume) {
		volumeView.setText(volume);
	}

	public void setTotal(String total) {
		totalView.setText(total);
		// The separator appears together with the total, and no method here hides either of them
		// again.
		sepView.setVisibility(View.VISIBLE);
		totalView.setVisibility(View.VISIBLE);
	}

	public void setShowIcon(boolean show) {
		// GONE rather than INVISIBLE, so a hidden icon gives up its space.
		icon.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
