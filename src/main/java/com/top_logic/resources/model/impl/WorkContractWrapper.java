/*
 * Keeps a work contract as attribute values of a knowledge-base wrapper, with one fixed key per
 * property, and the getters read these values back and cast them. The constructor writes the
 * employer, employee, dates, hours per day and currency but never the salary. So getHourSalary
 * answers 0.0 until setHourSalary stores a value. getAllContracts loads every contract from the
 * default knowledge base through the factory and keeps those tied to the given contact.
 */
package com.top_logic.resources.model.impl;

import com.top_logic.knowledge.wrap.Wrapper;
import com.top_logic.knowledge.wrap.currency.Currency;
import com.top_logic.resources.model.WorkContract;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A {@link WorkContract} in the knowledge base.
 */
public class WorkContractWrapper extends Wrapper implements WorkContract {

	private static final String EMPLOYER = "employer";

	private static final String EMPLOYEE = "employee";

	private static final String START = "startDate";

	private static final String END = "endDate";

	private static final String HOURS_PER_DAY = "hoursPerDay";

	private static final String HOUR_SALARY = "hourSalary";

	private static final String CURRENCY = "currency";

	WorkContractWrapper(Object employer, Object employee, Date start, Date end, double hoursPerDay, Currency currency) {
		setValue(EMPLOYER, employer);
		setValue(EMPLOYEE, employee);
		setValue(START, start);
		// A null end is stored as it is and reads back through getEnd as an open end.
		setValue(END, end);
		setValue(HOURS_PER_DAY, hoursPerDay);
		setValue(CURRENCY, currency);
	}

	/**
	 * The contracts in which the given contact is employer or employee.
	 */
	public static List getAllContracts(Object contact) {
		List<WorkContractWrapper> all = WorkContractFactory.getInstance().getAllContracts(null);
		// Matches by reference, not equals, so the contact must be the very object that the
		// contract stores. Each call scans all contracts.
		return all.stream().filter(contract -> contract.getEmployer() == contact || contract.getEmployee() == contact)
			.collect(Collectors.toList());
	}

	@Override
	public Object getEmployer() {
		return getValue(EMPLOYER);
	}

	@Override
	public Object getEmployee() {
		return getValue(EMPLOYEE);
	}

	@Override
	public Date getStart() {
		return (Date) getValue(START);
	}

	@Override
	public Date getEnd() {
		return (Date) getValue(END);
	}

	/**
	 * Sets the last day; <code>null</code> opens the end.
	 */
	public void setEndDate(Date end) {
		setValue(END, end);
	}

	@Override
	public double getHoursPerDay() {
		// Unboxes the Double that the constructor stored from its double argument.
		return (Double) getValue(HOURS_PER_DAY);
	}

	@Override
	public double getHourSalary() {
		Double salary = (Double) getValue(HOUR_SALARY);
		return salary == null ? 0.0 : salary;
	}

	/**
	 * Sets the salary of an hour.
	 */
	public void setHourSalary(double salary) {
		setValue(HOUR_SALARY, salary);
	}

	@Override
	public Currency getCurrency() {
		return (Currency) getValue(CURRENCY);
	}
}
