package com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.DimensionalStorage;
import com.top_logic.resources.model.Resource;
import com.top_logic.resources.model.ResourceRecord;
import com.top_logic.resources.model.WorkContractHelper;
import com.top_logic.resources.storage.ResourceStorage.ResourceTuple;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The usage of resources by the values of one type in a {@link ResourceStorage}, against their
 * working hours, over a structure of projects.
 */
public class ResourceGlobalStorage {

	/**
	 * The attribute of a project that holds its first day.
	 */
	public static final String START_DATE = "Startdatum";

	/**
	 * The attribute of a project that holds its last day.
	 */
	public static final String END_DATE = "Endedatum";

	private final ResourceStorage _storage;

	private final StructuredElement _root;

	private final String _type;

	/**
	 * Creates the view of the values of the given type below the given root.
	 */
	public ResourceGlobalStorage(ResourceStorage storage, StructuredElement root, String type) {
		_storage = storage;
		_root = root;
		_type = type;
	}

	/**
	 * The sum of the resource's values on the element, and that sum over the resource's working
	 * hours from the element's start date to its end date; <code>null</code> where the resource has
	 * no values on the element.
	 */
	public double[] getGlobalUsage(StructuredElement element, Resource resource) throws DimensionalException {
		List<Object[]> entries = _storage.getEntries(new Object[] { KBUtils.getWrappedObjectName(resource),
			KBUtils.getWrappedObjectName(element), DimensionalStorage.ALL, _type });
		if (entries.isEmpty()) {
			return null;
		}
		double sum = 0;
		for (Object[] entry : entries) {
			sum += ((ResourceTuple) entry[entry.length - 1]).getVal();
		}
		DayRange days = new DayRange(Locale.GERMAN, (Date) element.getValue(START_DATE), (Date) element.getValue(END_DATE));
		return new double[] { sum, sum / WorkContractHelper.getSumHoursForResource(resource, days) };
	}

	/**
	 * The day on which the resource's values on the root and below it stand highest against its
	 * working hours; <code>null</code> where it has no values there.
	 */
	public ResourceRecord getMaximumUsagePercent(Resource resource) throws DimensionalException {
		Set<String> elements = new HashSet<>();
		addSubtree(_root, elements);
		Map<String, Double> valuesByDay = new LinkedHashMap<>();
		for (Object[] entry : _storage.getEntries(new Object[] { KBUtils.getWrappedObjectName(resource),
			DimensionalStorage.ALL, DimensionalStorage.ALL, _type })) {
			if (elements.contains(entry[1])) {
				valuesByDay.merge((String) entry[2], ((ResourceTuple) entry[entry.length - 1]).getVal(), Double::sum);
			}
		}
		ResourceRecord result = null;
		for (Map.Entry<String, Double> dayValue : valuesByDay.entrySet()) {
			Date day = DayRange.parse(dayValue.getKey());
			double alloc = WorkContractHelper.getHoursForResource(resource, day, day)[0];
			if (result == null || dayValue.getValue() / alloc > result.getValue() / result.getAlloc()) {
				result = new ResourceRecord(day, alloc, dayValue.getValue());
			}
		}
		return result;
	}

	private static void addSubtree(StructuredElement element, Set<String> elements) {
		elements.add(String.valueOf(KBUtils.getWrappedObjectName(element)));
		for (Object child : element.getChildren(null)) {
			addSubtree((StructuredElement) child, elements);
		}
	}
}
