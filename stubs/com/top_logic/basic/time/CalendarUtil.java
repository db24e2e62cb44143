/*
 * Stand-in for the framework's calendar utilities: new calendars in the default time zone. It
 * leaves out the framework's user-specific settings.
 */
package com.top_logic.basic.time;

import java.util.Calendar;
import java.util.Locale;

/**
 * Creates calendars.
 */
public class CalendarUtil {

	/**
	 * A calendar set to now, for the default locale.
	 */
	public static Calendar createCalendar() {
		return Calendar.getInstance();
	}

	/**
	 * A calendar set to now, for the given locale.
	 */
	public static Calendar createCalendar(Locale locale) {
		return Calendar.getInstance(locale);
	}
}
