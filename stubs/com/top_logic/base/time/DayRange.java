/*
 * Stand-in for the framework's iterator over the days of a range. It leaves out holidays: the work
 * days are Monday to Friday. A day's key is "year-dayOfYear", e.g. "2007-123".
 */
package com.top_logic.base.time;

import com.top_logic.basic.DateUtil;
import com.top_logic.basic.time.CalendarUtil;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The calendar days from a start to an end, both included, each at 00:00.
 */
public class DayRange implements TimeRangeIterator {

	private final Locale _locale;

	private final Date _start;

	private final Date _end;

	private final Calendar _cursor;

	/**
	 * Creates the range of the days from the given start to the given end; the cursor stands before
	 * the start.
	 */
	public DayRange(Locale locale, Date start, Date end) {
		_locale = locale;
		_start = dayOf(start);
		_end = dayOf(end);
		_cursor = CalendarUtil.createCalendar(locale);
		reset();
	}

	private static Date dayOf(Date date) {
		Calendar cal = CalendarUtil.createCalendar();
		cal.setTime(date);
		return DateUtil.adjustTime(cal, 0, 0, 0, 0);
	}

	/**
	 * The key of the day of the given date.
	 */
	public static String format(Date day) {
		Calendar cal = CalendarUtil.createCalendar();
		cal.setTime(day);
		return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * The day, at 00:00, of the given key.
	 */
	public static Date parse(String key) {
		int dash = key.indexOf('-');
		Calendar cal = CalendarUtil.createCalendar();
		cal.clear();
		cal.set(Calendar.YEAR, Integer.parseInt(key.substring(0, dash)));
		cal.set(Calendar.DAY_OF_YEAR, Integer.parseInt(key.substring(dash + 1)));
		return cal.getTime();
	}

	@Override
	public Date getStart() {
		return _start;
	}

	@Override
	public Date getEnd() {
		return _end;
	}

	/**
	 * Places the cursor before the start.
	 */
	public void reset() {
		resetBefore(_start);
	}

	@Override
	public void resetBefore(Date date) {
		_cursor.setTime(dayOf(date));
		_cursor.add(Calendar.DAY_OF_MONTH, -1);
	}

	/**
	 * Moves the cursor by the given number of days (back where negative) and answers that day.
	 */
	public Date skip(int days) {
		_cursor.add(Calendar.DAY_OF_MONTH, days);
		return current();
	}

	@Override
	public Date next() {
		Date day = skip(1);
		return day.after(_end) ? null : day;
	}

	/**
	 * The day at the cursor.
	 */
	public Date current() {
		return _cursor.getTime();
	}

	/**
	 * Whether the day at the cursor is a work day, Monday to Friday.
	 */
	public boolean isWorkDay() {
		int weekDay = _cursor.get(Calendar.DAY_OF_WEEK);
		return weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY;
	}

	@Override
	public String formatCurrent() {
		return format(current());
	}

	/**
	 * The given date as the range's locale shows it.
	 */
	public String getUIStringFor(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM, _locale).format(date);
	}
}
