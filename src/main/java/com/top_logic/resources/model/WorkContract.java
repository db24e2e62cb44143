package com.top_logic.resources.model;

import com.top_logic.knowledge.wrap.currency.Currency;

import java.util.Date;

/**
 * The contract under which an employee works for an employer: from when to when, how many hours a
 * day and at which salary.
 */
public interface WorkContract {

	/**
	 * The employer.
	 */
	Object getEmployer();

	/**
	 * The employee.
	 */
	Object getEmployee();

	/**
	 * The first day.
	 */
	Date getStart();

	/**
	 * The last day, <code>null</code> for an open end.
	 */
	Date getEnd();

	/**
	 * The hours of a work day.
	 */
	double getHoursPerDay();

	/**
	 * The salary of an hour, 0 until set.
	 */
	double getHourSalary();

	/**
	 * The currency of the salary.
	 */
	Currency getCurrency();
}
