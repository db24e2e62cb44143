/*
 * Stand-in for the framework's iterator over the periods of a time range. It leaves out every kind
 * of period but the day (DayRange).
 */
package com.top_logic.base.time;

import java.util.Date;

/**
 * Walks the periods of a time range.
 */
public interface TimeRangeIterator {

	/**
	 * The start of the range.
	 */
	Date getStart();

	/**
	 * The end of the range.
	 */
	Date getEnd();

	/**
	 * Steps to the next period and answers it, or <code>null</code> past the end.
	 */
	Date next();

	/**
	 * Places the cursor before the period of the given date.
	 */
	void resetBefore(Date date);

	/**
	 * The key of the current period.
	 */
	String formatCurrent();
}
