/*
 * Shows one day's order statistics above a Monday-to-Sunday strip for the week of the selected
 * date. inflateView binds the views, shows today's date, builds the week strip and hands this
 * fragment to the listeners of the calendar pager, the toggle row and the day list. Picking a day
 * goes through onDateSelected, which rebuilds the week and rewrites the date labels.
 * loadStatistics then starts a PerDayStatisticsTask, which posts the text of dateText and writes
 * the returned counts and amounts back into this fragment's views.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wt.calendarcard.CalendarCardPager;
import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.DateItem;
import com.oblatia.waimai.home.HomeFragment;
import com.oblatia.waimai.view.HorizontalListView;
import com.oblatia.waimai.widget.VolumeItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AccountStatisticsPerDayFragment extends HomeFragment {

	/**
	 * Holds the selected date as yyyy-MM-dd. PerDayStatisticsTask sends this text as the order
	 * date, so it must be updated before a request starts.
	 */
	TextView dateText;
	private TextView weekText;
	private LinearLayout toggleRow;
	HorizontalListView dayList;
	/**
	 * Passed by reference to PerDayAdapter. fillDays clears and refills this same list rather than
	 * replacing it, so the adapter keeps seeing it.
	 */
	List<DateItem> days = new ArrayList<DateItem>();
	private PerDayAdapter adapter;
	TextView summaryCountText;
	TextView summaryAmountText;
	TextView growthText;
	VolumeItem onlineCountItem,onlineAmountItem,offlineCountItem,offlineAmountItem;
	Animation slideInAnimation,slideOutAnimation;
	CalendarCardPager calendarPager ;
	
	@Override
	protected void loadData() {
		// Requests only when the view exists, the fragment is visible to the user and data is not
		// yet marked loaded.
		if (viewCreated && userVisible && !dataLoaded) {
			loadStatistics();
		}

	}

	final void loadStatistics() {
		// The empty-string parameter goes to the task, but the request itself reads the date from
		// dateText.
		new PerDayStatisticsTask(this).execute(new String[] { "" });
	}

	// Fills the week containing the given date, starting on Monday
	private void fillDays(Calendar calendar) {
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTime(calendar.getTime());
		tempCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		tempCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		// Converts Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to a Monday-first
		// index: Monday 2 gives (2+5)%7+1 = 1, Saturday 7 gives 12%7+1 = 6, and Sunday 1 gives
		// 6%7+1 = 7.
		int dayOfWeek = (tempCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		days.clear();

		int i;
		// Together with the next loop this yields seven items, Monday to Sunday. This loop ends on
		// the given date itself, which is the item marked selected.
		for (i = 1; i <= dayOfWeek; i++) {
			// With Monday as the first day of the week, this moves to the Monday of the current
			// week and then adds i-1 days, so each pass starts from the same Monday.
			tempCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			tempCalendar.add(Calendar.DAY_OF_WEEK, i - 1);

			DateItem item = new DateItem();
			int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
			item.dayOfMonth = day;
			item.label = tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
					Calendar.SHORT, Locale.getDefault());
			String dateValue = new SimpleDateFormat("yyyy-MM-dd", Locale
					.getDefault()).format(tempCalendar.getTime());
			item.value = dateValue;
			Calendar dateCalendar = Calendar.getInstance();
			dateCalendar.setTime(tempCalendar.getTime());
			item.date = dateCalendar;
			item.selected = (i == dayOfWeek);
			days.add(item);
		}
		for (i = dayOfWeek + 1; i <= 7; i++) {
			tempCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			tempCalendar.add(Calendar.DAY_OF_WEEK, i - 1);

			DateItem item = new DateItem();
			int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
			item.dayOfMonth = day;
			item.label = tempCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
					Calendar.SHORT, Locale.getDefault());
			String dateValue = new SimpleDateFormat("yyyy-MM-dd", Locale
					.getDefault()).format(tempCalendar.getTime());
			item.value = dateValue;
			Calendar dateCalendar = Calendar.getInstance();
			dateCalendar.setTime(tempCalendar.getTime());
			item.date = dateCalendar;
			item.selected = (i == dayOfWeek);
			days.add(item);
		}
		// Needs adapter to exist already, which is why inflateView creates it before calling this
		// method.
		adapter.notifyDataSetChanged();

		
	}

	
	
	private void bindViews(){
		summaryCountText = (TextView) rootView
				.findViewById(R.id.perday_summary_total_count);
		summaryAmountText = (TextView) rootView
				.findViewById(R.id.perday_summary_total_money);
		growthText = (TextView) rootView.findViewById(R.id.perday_summary_rate);
		
		onlineCountItem=(VolumeItem) rootView.findViewById(R.id.perday_online_pay_count);
		onlineAmountItem=(VolumeItem) rootView.findViewById(R.id.perday_online_pay_amount);
		offlineCountItem=(VolumeItem) rootView.findViewById(R.id.perday_offline_pay_count);
		offlineAmountItem=(VolumeItem) rootView.findViewById(R.id.perday_offline_pay_amount);
		onlineCountItem.setShowIcon(false);
		onlineAmountItem.setShowIcon(false);
		offlineCountItem.setShowIcon(false);
		offlineAmountItem.setShowIcon(false);
	}
	
	private void loadAnimations(){
		slideInAnimation = AnimationUtils.
		        loadAnimation(getActivity(), R.anim.slide_in_anim);
		 slideOutAnimation = AnimationUtils.
			        loadAnimation(getActivity(), R.anim.slide_out_anim);
	}
	
	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.fragment_statistics_perday, container, false);
		calendarPager=(CalendarCardPager) rootView.findViewById(R.id.Cal_Pager);
		calendarPager.setOnCellItemClick(new StatisticsDateSelectListener(this));
		dateText = (TextView) rootView.findViewById(R.id.perday_date);
		weekText = (TextView) rootView.findViewById(R.id.perday_week);
		Calendar calendar = Calendar.getInstance();
		// Today's date is read in GMT+8, both for the labels and for the initial week.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				.format(calendar.getTime()));
		weekText.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault()));
		toggleRow = (LinearLayout) rootView.findViewById(R.id.perday_toggle);
		toggleRow.setOnClickListener(new StatisticsToggleClickListener(this));

		dayList = (HorizontalListView) rootView.findViewById(R.id.perday_daylist);
		adapter = new PerDayAdapter(getActivity(), days, this);
		dayList.setAdapter(adapter);
		dayList.setOnItemClickListener(new StatisticsItemClickListener(this));

		
		bindViews();
		// Must run after the adapter is set, because fillDays notifies it.
		fillDays(calendar);
		loadAnimations();
	}
	
	
	   public void onDateSelected(Calendar date){
		   fillDays(date);
		   dateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale
					.getDefault()).format(date.getTime()));
			weekText.setText(date.getDisplayName(Calendar.DAY_OF_WEEK,
					Calendar.SHORT, Locale.getDefault()));
	   }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
