/*
 * Stand-in for the framework's date utilities: the adjustments that the resources module and its
 * suites call. It leaves out the rest.
 */
package com.top_logic.basic;

import com.top_logic.basic.time.CalendarUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic on calendars.
 */
public class DateUtil {

	/**
	 * Sets the time of day of the given calendar and answers its date.
	 */
	public static Date adjustTime(Calendar cal, int hour, int minute, int second, int millis) {
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, millis);
		return cal.getTime();
	}

	/**
	 * Sets the given calendar to the start of its year and answers that date.
	 */
	public static Date adjustDateToYearBegin(Calendar cal) {
		return adjustDateToYearBegin(cal, cal.getTime());
	}

	/**
	 * Sets the given calendar to the start of the year of the given date and answers that date.
	 */
	public static Date adjustDateToYearBegin(Calendar cal, Date date) {
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		return adjustTime(cal, 0, 0, 0, 0);
	}

	/**
	 * Sets the given calendar to the last moment of its year and answers that date.
	 */
	public static Date adjustDateToYearEnd(Calendar cal) {
		cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		return adjustTime(cal, 23, 59, 59, 999);
	}

	/**
	 * The start of the month of the given date.
	 */
	public static Date adjustDateToMonthBegin(Date date) {
		Calendar cal = CalendarUtil.createCalendar();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return adjustTime(cal, 0, 0, 0, 0);
	}

	/**
	 * The last moment of the month of the given date.
	 */
	public static Date adjustDateToMonthEnd(Date date) {
		Calendar cal = CalendarUtil.createCalendar();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return adjustTime(cal, 23, 59, 59, 999);
	}

	/**
	 * Whether both dates lie on the same calendar day.
	 */
	public static boolean sameDay(Date first, Date second) {
		Calendar cal = CalendarUtil.createCalendar();
		cal.setTime(first);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_YEAR);
		cal.setTime(second);
		return year == cal.get(Calendar.YEAR) && day == cal.get(Calendar.DAY_OF_YEAR);
	}
}
