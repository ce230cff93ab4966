package com.elbevia.t_base.ui.calendar;

import android.widget.TextView;

import com.elbevia.t_base.util.Calendars;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month grid of a calendar: shows the month in the title and builds six weeks of cells from the
 * Sunday on or before the 1st, marking the days of other months.
 */
public class CalendarDataHelp {

	private ArrayList<Calendars> list = new ArrayList<Calendars>();

	public CalendarDataHelp(Calendar month, TextView title) {
		// MONTH is zero-based, so 1 is added for display.
		title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		Calendar day = (Calendar) month.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		// SUNDAY is 1: if the 1st is a Wednesday (4), the grid starts 3 days earlier. This ignores
		// the locale's first weekday.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		// 42 cells cover any month. The worst case, a 31-day month starting on Saturday, needs 6 +
		// 31 = 37.
		for (int i = 0; i < 42; i++) {
			Calendars cell = new Calendars();
			cell.setYear(day.get(Calendar.YEAR));
			cell.setMonth(day.get(Calendar.MONTH) + 1);
			cell.setDay(day.get(Calendar.DAY_OF_MONTH));
			cell.setRows(i / 7);
			cell.setCalendarsdate(day.getTime());
			// Comparing MONTH alone is enough, because six weeks never reach the same month of
			// another year.
			cell.setIsthismouth(day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
			list.add(cell);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public ArrayList<Calendars> getList() {
		return list;
	}
}
