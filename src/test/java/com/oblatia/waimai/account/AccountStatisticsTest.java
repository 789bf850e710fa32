package com.oblatia.waimai.account;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.DateItem;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shopstub.Store;

/** Order statistics (My tab > statistics): the figures of a chosen day, and the seven-day trend. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatisticsTest extends AccountTestBase {

	/** {count, amount} of the merchant's sold orders of one day, as the stand-in keeps them. */
	private double[] sold(LocalDate day) {
		double[] f = new double[2];
		for (Store.Row o : store.orders)
			if (o.is("merchant_id", "1") && !o.is("order_state", "0") && !o.is("order_state", "10")
					&& Store.day(o.l("add_time")).equals(day)) {
				f[0]++;
				f[1] += o.d("order_amount");
			}
		return f;
	}

	private void awaitFigures(AccountStatisticsPerDayFragment f, LocalDate day) {
		double[] expected = sold(day);
		// Cast to int so that a count of 3.0 reads "3单".
		String count = (int) expected[0] + "单";
		TestServer.await(() -> f.dateText.getText().toString().equals(day.toString())
				&& f.summaryCountText.getText().toString().equals(count));
		// The first character of the amount text is dropped before parsing, and the amount must
		// match within 0.01.
		assertEquals(expected[1], Double.parseDouble(f.summaryAmountText.getText().toString().substring(1)), 0.01);
	}

	/** The cell of a day of the month shown, found on the page that holds today's (bold) cell. */
	private static TextView dayCell(ViewGroup pager, int day) {
		String today = String.valueOf(LocalDate.now(Store.ZONE).getDayOfMonth());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Both cells are searched on each page, and the day cell is returned from the first
			// page that has a bold today cell.
			TextView todayCell = cell(pager.getChildAt(i), today, true), cell = cell(pager.getChildAt(i), "" + day, false);
			if (todayCell != null) return cell;
		}
		throw new AssertionError("no month page with today");
	}

	private static TextView cell(View v, String text, boolean bold) {
		// A match must be a TextView with a click listener and exactly this text. In bold mode its
		// typeface must also be the very DEFAULT_BOLD instance.
		if (v instanceof TextView && v.hasOnClickListeners() && ((TextView) v).getText().toString().equals(text)
				&& (!bold || ((TextView) v).getTypeface() == Typeface.DEFAULT_BOLD)) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = cell(((ViewGroup) v).getChildAt(i), text, bold);
				// The search is depth-first, and the first match found wins.
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void perDayShowsTodayThenTheDayPickedInTheCalendar() {
		AccountStatisticsActivity activity = open(AccountStatisticsActivity.class);
		AccountStatisticsPerDayFragment f = fragment(activity, AccountStatisticsPerDayFragment.class);
		LocalDate today = Store.today();
		awaitFigures(f, today);

		activity.findViewById(R.id.perday_toggle).performClick();
		assertEquals(View.VISIBLE, f.calendarPager.getVisibility());
		assertEquals(View.GONE, f.dayList.getVisibility());
		// The other day stays in the same month: yesterday, unless today is the 1st, in which case
		// it is the 2nd.
		LocalDate other = today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusDays(1);
		// Calendar pages are built later, so this waits for them before searching.
		TestServer.await(() -> f.calendarPager.getChildCount() > 0);
		dayCell(f.calendarPager, other.getDayOfMonth()).performClick();
		awaitFigures(f, other);
	}

	@Test
	public void weekStripDayAndDayNumberBothReload() {
		AccountStatisticsPerDayFragment f = fragment(open(AccountStatisticsActivity.class),
				AccountStatisticsPerDayFragment.class);
		LocalDate today = Store.today();
		awaitFigures(f, today);
		int mine = 0;
		while (!f.days.get(mine).selected) mine++;
		assertEquals(today.toString(), f.days.get(mine).value);

		// The neighbouring entry: the one before today, or index 1 when today is first.
		int other = mine > 0 ? mine - 1 : 1;
		f.dayList.performItemClick(null, other, other);
		awaitFigures(f, LocalDate.parse(f.days.get(other).value));

		// a tap on the day number of today's cell
		for (int i = 0; i < f.dayList.getChildCount(); i++) {
			TextView number = (TextView) f.dayList.getChildAt(i).findViewById(R.id.day_checkText);
			// Only the number view whose text equals today's day of month is tapped.
			if (number.getText().toString().equals("" + today.getDayOfMonth())) number.performClick();
		}
		awaitFigures(f, today);
		DateItem selected = null;
		for (DateItem d : f.days) if (d.selected) selected = d;
		assertEquals(today.toString(), selected.value);
	}

	@Test
	public void trendChartsTheLastSevenDays() {
		AccountStatisticsActivity activity = open(AccountStatisticsActivity.class);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		AccountStatisticsTrendFragment f = fragment(activity, AccountStatisticsTrendFragment.class);
		ListView charts = (ListView) activity.findViewById(R.id.trend_list);
		// Two chart rows: revenue first, then order count.
		TestServer.await(() -> charts.getChildCount() == 2);

		assertEquals("营业额（元）", text(charts.getChildAt(0), R.id.header_title));
		assertEquals("订单数（单）", text(charts.getChildAt(1), R.id.header_title));
		assertEquals(7, f.dateCodes.size());
		// Date codes use yyyyMMdd, and index 6 must be today.
		assertEquals(Store.today(), LocalDate.parse(f.dateCodes.get(6), DateTimeFormatter.BASIC_ISO_DATE));
		for (int i = 0; i < 7; i++) {
			double[] expected = sold(LocalDate.parse(f.dateCodes.get(i), DateTimeFormatter.BASIC_ISO_DATE));
			// Each entry must equal sold() for its date code: the count within 0.001 and the
			// amount within 0.01.
			assertEquals(expected[0], f.countEntries.get(i).getVal(), 0.001);
			assertEquals(expected[1], f.amountEntries.get(i).getVal(), 0.01);
		}
	}
}
