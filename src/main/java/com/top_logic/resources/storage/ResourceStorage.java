package com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.db.DBStorage;
import com.top_logic.resources.model.Resource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The planned ("p") and actual ("a") hours of each resource, on each project, on each day. Its
 * coordinates are the identifier of the resource, the identifier of the project, the key of the
 * day (as {@link DayRange#format(Date)} gives it) and the type.
 */
public class ResourceStorage extends DBStorage {

	private static final ResourceStorage INSTANCE = new ResourceStorage();

	private ResourceStorage() {
		super("RESOURCE_STORAGE", new String[] { "RESOURCE_ID", "PROJECT_ID", "PERIOD", "VALUE_TYPE" },
			new String[] { "VAL DOUBLE", "FLAG TINYINT", "DESCRIPTION VARCHAR(255)" });
	}

	/**
	 * The single instance.
	 */
	public static ResourceStorage getInstance() {
		return INSTANCE;
	}

	/**
	 * A stored value: the hours, a flag and a description.
	 */
	public static class ResourceTuple {

		private final double _val;

		private final byte _flag;

		private final String _description;

		/**
		 * Creates a tuple; the description may be <code>null</code>.
		 */
		public ResourceTuple(double val, byte flag, String description) {
			_val = val;
			_flag = flag;
			_description = description;
		}

		/**
		 * The hours.
		 */
		public double getVal() {
			return _val;
		}

		/**
		 * The flag.
		 */
		public byte getFlag() {
			return _flag;
		}

		/**
		 * The description.
		 */
		public String getDescription() {
			return _description;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof ResourceTuple)) {
				return false;
			}
			ResourceTuple tuple = (ResourceTuple) other;
			return _val == tuple._val && _flag == tuple._flag && Objects.equals(_description, tuple._description);
		}

		@Override
		public int hashCode() {
			return Objects.hash(_val, _flag, _description);
		}

		@Override
		public String toString() {
			return "ResourceTuple[" + _val + ", 0x" + Integer.toHexString(_flag & 0xff) + ", " + _description + "]";
		}
	}

	@Override
	protected Object[] toColumns(Object value) {
		ResourceTuple tuple = (ResourceTuple) value;
		return new Object[] { tuple.getVal(), tuple.getFlag(), tuple.getDescription() };
	}

	@Override
	protected Object fromColumns(ResultSet row, int firstColumn) throws SQLException {
		return new ResourceTuple(row.getDouble(firstColumn), row.getByte(firstColumn + 1), row.getString(firstColumn + 2));
	}

	/**
	 * Sets the given hours, without flag and description, or (<code>null</code>) removes the
	 * value at the given coordinates.
	 */
	public void setValue(Object[] coords, Double value) throws DimensionalException {
		setValueAt(coords, value == null ? null : new ResourceTuple(value, (byte) 0, null));
	}

	/**
	 * Sets the hours of the given type of the resource on the element on the day of the date.
	 */
	public void setValue(Resource resource, StructuredElement element, Date date, String type, double value)
			throws DimensionalException {
		setValue(coords(resource, element, DayRange.format(date), type), value);
	}

	/**
	 * The hours of the given type of the resource on the element on the day of the date, 0 where
	 * none are stored.
	 */
	public double getValue(Resource resource, StructuredElement element, Date date, String type)
			throws DimensionalException {
		ResourceTuple tuple = (ResourceTuple) getTupleAt(coords(resource, element, DayRange.format(date), type));
		return tuple == null ? 0 : tuple.getVal();
	}

	/**
	 * Whether the resource has values of the given type (any for <code>null</code>) on the element.
	 */
	public boolean hasValues(Resource resource, StructuredElement element, String type) throws DimensionalException {
		return count(coords(resource, element, ALL, type == null ? ALL : type)) > 0;
	}

	/**
	 * Moves the values of the given type (all for <code>null</code>) on the element from one
	 * resource to another; answers how many were moved.
	 */
	public int moveValues(Resource from, Resource to, StructuredElement element, String type)
			throws DimensionalException {
		Object typeCoord = type == null ? ALL : type;
		return move(coords(from, element, ALL, typeCoord), coords(to, element, ALL, typeCoord));
	}

	/**
	 * Adds the hours of each value at the source coordinates onto the value at the target that has
	 * the same coordinates where the target has {@link #ALL}, making it where there is none; answers
	 * the number of source values.
	 */
	public int addValues(Object[] source, Object[] target) throws DimensionalException {
		List<Object[]> entries = getEntries(source);
		for (Object[] entry : entries) {
			Object[] coords = targetOf(entry, target);
			ResourceTuple added = (ResourceTuple) entry[coords.length];
			ResourceTuple old = (ResourceTuple) getTupleAt(coords);
			setValueAt(coords, old == null ? added
				: new ResourceTuple(old.getVal() + added.getVal(), old.getFlag(), old.getDescription()));
		}
		return entries.size();
	}

	private static Object[] coords(Object resource, Object element, Object period, Object type) {
		return new Object[] { KBUtils.getWrappedObjectName(resource), KBUtils.getWrappedObjectName(element), period, type };
	}
}
