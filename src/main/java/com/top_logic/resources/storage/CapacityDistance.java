package com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.basic.col.rank.Distance;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.DimensionalStorage;
import com.top_logic.resources.model.Resource;
import com.top_logic.resources.model.SkillDistance;
import com.top_logic.resources.storage.ResourceStorage.ResourceTuple;

import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * How busy a candidate {@link Resource} is in a time range: the hours planned for it there, over
 * all projects. A candidate with less planned ranks nearer. It is infinite unless both are
 * resources.
 */
public class CapacityDistance implements Distance {

	private static final String PLAN = "p";

	private final Date _start;

	private final Date _end;

	private final Set<String> _days = new HashSet<>();

	/**
	 * Creates the distance for the days from start to end, both included.
	 */
	public CapacityDistance(Date start, Date end) {
		_start = start;
		_end = end;
		DayRange range = new DayRange(Locale.GERMAN, start, end);
		while (range.next() != null) {
			_days.add(range.formatCurrent());
		}
	}

	/**
	 * The sum of this distance and the {@link SkillDistance}, for the days of the given range.
	 */
	public static Distance createCapacitySkillDistance(DayRange range) {
		CapacityDistance capacity = new CapacityDistance(range.getStart(), range.getEnd());
		return (wanted, candidate) -> capacity.distance(wanted, candidate)
			+ SkillDistance.INSTANCE.distance(wanted, candidate);
	}

	@Override
	public double distance(Object wanted, Object candidate) {
		if (!(wanted instanceof Resource) || !(candidate instanceof Resource)) {
			return Double.POSITIVE_INFINITY;
		}
		double planned = 0;
		try {
			for (Object[] entry : ResourceStorage.getInstance().getEntries(new Object[] {
				KBUtils.getWrappedObjectName(candidate), DimensionalStorage.ALL, DimensionalStorage.ALL, PLAN })) {
				if (_days.contains(entry[2])) {
					planned += ((ResourceTuple) entry[entry.length - 1]).getVal();
				}
			}
		} catch (DimensionalException ex) {
			throw new IllegalStateException("Reading the plan of " + candidate + " failed.", ex);
		}
		return planned;
	}

	@Override
	public String toString() {
		return "CapacityDistance[" + _start + " - " + _end + "]";
	}
}
