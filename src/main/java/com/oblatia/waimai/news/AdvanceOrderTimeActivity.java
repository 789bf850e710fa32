/*
 * Edits a start and end time shown as HH:MM text views. Tapping either view opens its
 * TimePickerDialog, whose listener writes the picked time back into that view, and a
 * LoadMerchantTimeTask fills both views and rebuilds the pickers from the server's stored times.
 * Save checks that start is before end and then runs SaveMerchantTimeTask. The back key and the
 * back image button both return the range as a "time" extra with RESULT_OK.
 */
package com.oblatia.waimai.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

import java.util.Calendar;

import mirko.android.datetimepicker.time.TimePickerDialog;

public class AdvanceOrderTimeActivity extends OblatiaBaseActivity implements View.OnClickListener {

	private final String merchantInfoUrl = "https://api.example/mobile/index.php?act=wmm_merchant_state&op=merchant_info";
	private final String editMerchantUrl = "https://api.example/mobile/index.php?act=wmm_merchant_state&op=edit_merchant";
	private final Calendar calendar = Calendar.getInstance();
	/**
	 * These are read once when the activity is created, so both pickers first open at the current
	 * time of day until the load task replaces them.
	 */
	private int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
	private int currentMinute = calendar.get(Calendar.MINUTE);

	private int flag = 1;

	private Button saveButton; // To save the entered time

	private int pickedTime; // The time value of the view being picked
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oblatia_fgt_advance_order);

		confirmBackButton = (ImageButton) this.findViewById(R.id.back);
		confirmBackButton.setOnClickListener(new TimeConfirmClickListener(this));

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);

		startTimeView = (TextView) findViewById(R.id.start_time);
		startTimeView.setOnClickListener(this);

		endTimeView = (TextView) findViewById(R.id.end_time);
		endTimeView.setOnClickListener(this);

		LoadMerchantTimeTask loader = new LoadMerchantTimeTask(this);
		// The pick listeners reach this activity through loader.activity, so the loader must exist
		// before the pickers are built.
		startTimePicker = TimePickerDialog.newInstance(new StartTimePickListener(loader), currentHour, currentMinute, true);
		endTimePicker = TimePickerDialog.newInstance(new EndTimePickListener(loader), currentHour, currentMinute, true);
		// This runs after both pickers exist, and when it finishes it replaces each picker whose
		// server time is valid.
		loader.execute();
	}

	/**
	 * Pads the number to a two digits string
	 */
	static String padTwoDigits(int num) {
		// Example: 7 gives "07" and 12 gives "12".
		return (num >= 10) ? String.valueOf(num) : "0" + String.valueOf(num);
	}

	// 获取营业时间和休息时间的时间段String
	final String getTimeRange() {
		final String startTime = startTimeView.getText().toString();
		final String endTime = endTimeView.getText().toString();

		// Example: "09:00" and "18:00" give "09:00-18:00"; two empty views give "-".
		final String timeRangeValue = startTime + "-" + endTime;
		return timeRangeValue;
	}

	// 判断开始和结束时间的合法性
	public boolean isTimeRangeValid() {
		try {
			// Replacing ":" with the digit 1 keeps the digits in order, e.g. "09:30" becomes 9130
			// and "18:00" becomes 18100, so the comparison below orders the times. The parsed
			// values stay in the fields that onClick copies into pickedTime.
			startTime = Integer.parseInt(((String) startTimeView.getText()).replace(":", "1"));// 这是为了使格式变成该type int
			endTime = Integer.parseInt(((String) endTimeView.getText()).replace(":", "1"));// 这是为了使格式变成该type int
		} catch (NumberFormatException e) {
			startTime = endTime = 0; // an empty or malformed time: shown as an invalid range
		}

		// An equal start and end counts as invalid, and so does a failed parse, since both fields
		// become 0.
		if (startTime >= endTime) {
			Toast.makeText(getApplicationContext(), R.string.oblatia_error_message, Toast.LENGTH_SHORT).show();
			return false;
		}else
			return true;
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		switch (v.getId()) {
		// 当点击开始时间，获取该开始时间，并弹出对话框
		case R.id.start_time: {
			// 调用新的时间选择对话框
			pickedTime = startTime;
			pickedView = startTimeView;
			startTimePicker.show(getFragmentManager(), fragmentTag);

			break;
		}
		// 当点击结束时间，获取该结束时间，并弹出对话框
		case R.id.end_time: {
			// 调用新的时间选择对话框
			pickedTime = endTime;
			pickedView = endTimeView;
			endTimePicker.show(getFragmentManager(), fragmentTag);

			break;
		}

		case R.id.save: {
			// The save request is sent only for a valid range; otherwise isTimeRangeValid has
			// already shown the error toast.
			if (isTimeRangeValid()) {
				new SaveMerchantTimeTask(this).execute();
			}
			break;
		}

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set before the default back handling runs, so the caller gets the
			// current range, e.g. "09:00-18:00", under "time".
			final String timeRangeValue = getTimeRange();
			Intent intent = new Intent();
			intent.putExtra("time", timeRangeValue);
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	TextView startTimeView; // The StartTimePicker Button

	TextView endTimeView; // The EndTimePicker Button

	private TextView pickedView; // The time view to pick.

	TimePickerDialog startTimePicker; // A new time choosing TimePickerDialog
										// for StartTime Button

	TimePickerDialog endTimePicker; // A new time choosing TimePickerDialog for
									// EndTime Button

	/* Use int to contain startTime and endTime */
	private int startTime;

	private int endTime;

	/**
	 * Used as the tag for both picker dialogs.
	 */
	String fragmentTag = "";

	private ImageButton confirmBackButton;

}
