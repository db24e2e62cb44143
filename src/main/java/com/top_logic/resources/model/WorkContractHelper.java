package com.top_logic.resources.model;

import com.top_logic.base.time.DayRange;
import com.top_logic.basic.DateUtil;
import com.top_logic.basic.time.CalendarUtil;
import com.top_logic.resources.model.impl.WorkContractWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The working hours of {@link Resource}s by their {@link WorkContract}s. A resource without
 * contracts works {@link #DEFAULT_HOURS} on each work day; one with contracts works each contract's
 * hours per day on the work days that the contract covers, and nothing elsewhere.
 */
public class WorkContractHelper {

	/**
	 * The hours of a work day of a resource without contracts.
	 */
	public static final double DEFAULT_HOURS = 8.0;

	/**
	 * The working hours of the resource (may be <code>null</code>) on each day from start to end,
	 * both included.
	 */
	public static double[] getHoursForResource(Resource resource, Date start, Date end) {
		List<Double> hours = new ArrayList<>();
		DayRange days = new DayRange(Locale.GERMAN, start, end);
		List contracts = getContracts(resource);
		while (days.next() != null) {
			hours.add(getHours(contracts, days));
		}
		return hours.stream().mapToDouble(Double::doubleValue).toArray();
	}

	/**
	 * The working hours of the resource (may be <code>null</code>) on the days of the range.
	 */
	public static double getSumHoursForResource(Resource resource, DayRange days) {
		List contracts = getContracts(resource);
		double sum = 0;
		days.reset();
		while (days.next() != null) {
			sum += getHours(contracts, days);
		}
		return sum;
	}

	/**
	 * The working hours of the resource (may be <code>null</code>) in each month from the month of
	 * the start to the month of the end, counting the days from start to end only.
	 */
	public static double[] getMonthHoursForResource(Resource resource, Date start, Date end) {
		double[] hours = new double[getMonth(end) - getMonth(start) + 1];
		DayRange days = new DayRange(Locale.GERMAN, start, end);
		List contracts = getContracts(resource);
		while (days.next() != null) {
			hours[getMonth(days.current()) - getMonth(start)] += getHours(contracts, days);
		}
		return hours;
	}

	/**
	 * The number of the month of the given date, counted from the year 0.
	 */
	public static int getMonth(Date date) {
		Calendar cal = CalendarUtil.createCalendar();
		cal.setTime(date);
		return cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
	}

	private static List getContracts(Resource resource) {
		return resource == null ? Collections.emptyList() : WorkContractWrapper.getAllContracts(resource);
	}

	private static double getHours(List<WorkContract> contracts, DayRange days) {
		if (!days.isWorkDay()) {
			return 0;
		}
		if (contracts.isEmpty()) {
			return DEFAULT_HOURS;
		}
		Date day = days.current();
		double hours = 0;
		for (WorkContract contract : contracts) {
			boolean started = DateUtil.sameDay(day, contract.getStart()) || day.after(contract.getStart());
			if (started && (contract.getEnd() == null || !day.after(contract.getEnd()))) {
				hours += contract.getHoursPerDay();
			}
		}
		return hours;
	}
}
