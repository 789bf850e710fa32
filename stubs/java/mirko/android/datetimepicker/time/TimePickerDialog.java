// Stand-in for TimePickerDialog of the mirko.android datetimepicker library, written from this app's callers.
package mirko.android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A dialog in which the user picks an hour and a minute; on OK it keeps the time (so the next
 * showing starts there) and hands it to its listener. newInstance(...) creates it.
 */
public class TimePickerDialog extends DialogFragment {

	/**
	 * Told the hour and minute that the user picked in a TimePickerDialog.
	 */
	public interface OnTimeSetListener {

		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener listener;
	private int hourOfDay;
	private int minute;
	private boolean is24HourMode;

	public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.listener = listener;
		dialog.hourOfDay = hourOfDay;
		dialog.minute = minute;
		dialog.is24HourMode = is24HourMode;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final RadialPickerLayout picker = new RadialPickerLayout(getActivity(), hourOfDay, minute, is24HourMode);
		return new AlertDialog.Builder(getActivity()).setView(picker)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hourOfDay = picker.getHours();
						minute = picker.getMinutes();
						if (listener != null) {
							listener.onTimeSet(picker, hourOfDay, minute);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}
}
