package com.top_logic.resources.model;

import java.util.Date;

/**
 * The hours that a resource has on a day, beside the hours it can work that day.
 */
public class ResourceRecord {

	private final Date _when;

	private final double _alloc;

	private final double _value;

	/**
	 * Creates a record of the given day, working hours and hours.
	 */
	public ResourceRecord(Date when, double alloc, double value) {
		_when = when;
		_alloc = alloc;
		_value = value;
	}

	/**
	 * The day.
	 */
	public Date getWhen() {
		return _when;
	}

	/**
	 * The working hours of the day.
	 */
	public double getAlloc() {
		return _alloc;
	}

	/**
	 * The hours of the day.
	 */
	public double getValue() {
		return _value;
	}

	@Override
	public String toString() {
		return "ResourceRecord[" + _when + ": " + _value + " of " + _alloc + " hours]";
	}
}
