// Stand-in for RadialPickerLayout of the mirko.android datetimepicker library, written from this app's callers.
package mirko.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

/**
 * The picking part of a TimePickerDialog: the framework's time picker, set to a start time and to
 * 24-hour or AM/PM mode.
 */
public class RadialPickerLayout extends FrameLayout {

	private final TimePicker picker;

	RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
		super(context);
		picker = new TimePicker(context);
		picker.setIs24HourView(is24HourMode);
		picker.setHour(hourOfDay);
		picker.setMinute(minute);
		addView(picker);
	}

	int getHours() {
		return picker.getHour();
	}

	int getMinutes() {
		return picker.getMinute();
	}
}
