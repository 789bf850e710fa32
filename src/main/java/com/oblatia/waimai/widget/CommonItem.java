/*
 * Builds a horizontal, vertically centred, clickable row by inflating a shared layout into itself,
 * then fills its icon, title and tag views from styled attributes, with the commonItemStyle theme
 * attribute supplying defaults. An icon or tag that is not set is hidden with GONE, so it takes no
 * space. setEnabled passes the enabled state on to the direct children.
 */
package com.oblatia.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;

/**
 * A clickable settings row: icon (itemImage), title (itemText) and an optional value on the
 * right (itemTagText). Disabled, it greys out and takes no taps.
 */
public class CommonItem extends LinearLayout {

	public CommonItem(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.commonItemStyle);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		// Must run before the findViewById calls, since those ids exist only in the inflated
		// layout.
		inflate(context, R.layout.shared_common_item, this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.commonItem,
				R.attr.commonItemStyle, 0);
		Drawable image = a.getDrawable(R.styleable.commonItem_itemImage);
		String text = a.getString(R.styleable.commonItem_itemText);
		String tagText = a.getString(R.styleable.commonItem_itemTagText);
		// All three values are read before recycle, because the TypedArray must not be read
		// afterwards.
		a.recycle();
		ImageView icon = (ImageView) findViewById(R.id.shared_item_icon);
		if (image != null) {
			icon.setImageDrawable(image);
		} else {
			icon.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.shared_item_text)).setText(text);
		TextView tag = (TextView) findViewById(R.id.shared_item_tag);
		tag.setText(tagText);
		// Only a missing attribute (null) hides the tag; an empty string still leaves it VISIBLE.
		tag.setVisibility(tagText == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only direct children get the new state; views nested deeper keep theirs.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}
}
