package com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.perf.DimensionalException;
import com.top_logic.resources.model.Resource;
import com.top_logic.resources.model.WorkContractHelper;

import java.util.Date;
import java.util.Locale;

/**
 * Planned hours by month, as a share of the working hours of the month. The shares are kept as
 * day values of a {@link ResourceStorage}.
 */
public class ResourceMonthStorage {

	private final ResourceStorage _storage;

	/**
	 * Creates a month view of the given storage.
	 */
	public ResourceMonthStorage(ResourceStorage storage) {
		_storage = storage;
	}

	/**
	 * Sets, on each work day from start to end, the share that is given for its month (one share a
	 * month, from the month of the start on) of the resource's working hours of that day.
	 */
	public void setMonthPercent(Resource resource, StructuredElement element, Date start, Date end, String type,
			double[] percents) throws DimensionalException {
		double[] hours = WorkContractHelper.getHoursForResource(resource, start, end);
		DayRange days = new DayRange(Locale.GERMAN, start, end);
		for (int day = 0; days.next() != null; day++) {
			if (hours[day] > 0) {
				int month = WorkContractHelper.getMonth(days.current()) - WorkContractHelper.getMonth(start);
				_storage.setValue(resource, element, days.current(), type, percents[month] * hours[day]);
			}
		}
	}

	/**
	 * The share of the resource's working hours that the values from start to end take, for each
	 * month from the month of the start to the month of the end.
	 */
	public double[] getMonthPercent(Resource resource, StructuredElement element, Date start, Date end, String type)
			throws DimensionalException {
		double[] hours = WorkContractHelper.getMonthHoursForResource(resource, start, end);
		double[] result = new double[hours.length];
		DayRange days = new DayRange(Locale.GERMAN, start, end);
		while (days.next() != null) {
			int month = WorkContractHelper.getMonth(days.current()) - WorkContractHelper.getMonth(start);
			result[month] += _storage.getValue(resource, element, days.current(), type);
		}
		for (int month = 0; month < result.length; month++) {
			result[month] /= hours[month];
		}
		return result;
	}
}
