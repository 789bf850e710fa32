// Stand-in for the time-set listener of the mirko.android datetimepicker library, under the name this app uses (l).
package mirko.android.datetimepicker.time;

/**
 * Told the hour and minute that the user picked in a TimePickerDialog.
 */
public interface l {

	void a(RadialPickerLayout view, int hourOfDay, int minute);
}
