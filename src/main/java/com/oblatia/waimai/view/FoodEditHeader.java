package com.oblatia.waimai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.callback.BooleanCallback;
import com.oblatia.waimai.callback.IntCallback;

/**
 * The bar above the dish lists: a select-all check, a title and an edit/done toggle (id
 * confirm). Mode 1 browses (check hidden), mode 2 edits (check shown); a tap on the toggle
 * switches the mode and reports it. Only a tap on the check reports its state, so setChecked
 * does not call the listener back.
 */
public class FoodEditHeader extends LinearLayout implements View.OnClickListener {

	private final CheckBox checkBox;
	private final TextView titleView;
	private final TextView toggleView;
	/**
	 * 1 browses, 2 edits; only onClick changes it, always toggling between the two.
	 */
	private int mode = 1;
	private IntCallback statusListener;
	private BooleanCallback checkedListener;

	public FoodEditHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Inflating into this header makes the ids below findable on it.
		inflate(context, R.layout.shared_food_edit_header, this);
		checkBox = (CheckBox) findViewById(R.id.shared_header_check);
		titleView = (TextView) findViewById(R.id.shared_header_title);
		toggleView = (TextView) findViewById(R.id.confirm);
		checkBox.setOnClickListener(this);
		toggleView.setOnClickListener(this);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	public void setOnStatusListener(IntCallback listener) {
		statusListener = listener;
	}

	public void setOnHeaderCheckedListener(BooleanCallback listener) {
		checkedListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == checkBox) {
			if (checkedListener != null) {
				// isChecked already holds the new state, since the CheckBox toggles before its
				// click listener runs.
				checkedListener.onResult(checkBox.isChecked());
			}
			return;
		}
		mode = mode == 1 ? 2 : 1;
		// Cleared on every switch without a callback, so each new edit session starts unchecked.
		checkBox.setChecked(false);
		// INVISIBLE keeps the check's space, so the title does not shift between modes.
		checkBox.setVisibility(mode == 1 ? View.INVISIBLE : View.VISIBLE);
		toggleView.setText(mode == 1 ? R.string.shared_edit : R.string.shared_done);
		if (statusListener != null) {
			// Reported after the views change, so the listener sees the new mode.
			statusListener.onValue(mode);
		}
	}
}
