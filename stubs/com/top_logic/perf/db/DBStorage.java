/*
 * Stand-in for the framework's n-dimensional storage in a database table, over JDBC on the
 * connection of the DBStorageRegistry module. Each dimension is a text column of the table, and
 * ALL in a coordinate matches every value of its dimension. Work is committed when the
 * CommitHandler that it joined commits. It leaves out caching, batching and other databases' SQL.
 */
package com.top_logic.perf.db;

import com.top_logic.knowledge.service.CommitHandler;
import com.top_logic.perf.DimensionFault;
import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.DimensionalStorage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * A {@link DimensionalStorage} in a database table.
 */
public abstract class DBStorage implements DimensionalStorage {

	private final String _table;

	private final String[] _dimensions;

	private final String[] _valueColumns;

	/**
	 * Creates a storage in the given table, with a column for each dimension and the given value
	 * columns ("name SQL-type").
	 */
	protected DBStorage(String table, String[] dimensions, String[] valueColumns) {
		_table = table;
		_dimensions = dimensions;
		_valueColumns = valueColumns;
	}

	/**
	 * The values of the value columns for the given value.
	 */
	protected abstract Object[] toColumns(Object value);

	/**
	 * The value stored in the value columns of the current row, from the given column on.
	 */
	protected abstract Object fromColumns(ResultSet row, int firstColumn) throws SQLException;

	/**
	 * Creates the table.
	 */
	public void createTable() throws DimensionalException {
		String columns = String.join(" VARCHAR(64) NOT NULL, ", _dimensions) + " VARCHAR(64) NOT NULL, "
			+ String.join(", ", _valueColumns);
		update("CREATE TABLE " + _table + " (" + columns + ", PRIMARY KEY (" + String.join(", ", _dimensions) + "))");
	}

	/**
	 * Drops the table where it exists.
	 */
	public void dropTable() throws DimensionalException {
		update("DROP TABLE IF EXISTS " + _table);
	}

	/**
	 * Updates the table's statistics.
	 */
	public void analyzeTable() throws DimensionalException {
		update("ANALYZE TABLE " + _table);
	}

	/**
	 * Removes every value; answers how many there were.
	 */
	public int clearAll() throws DimensionalException {
		return update("DELETE FROM " + _table);
	}

	/**
	 * Removes the values at the given coordinates; answers how many there were.
	 */
	public int clear(Object[] coords) throws DimensionalException {
		return update("DELETE FROM " + _table + where(coords), parameters(coords));
	}

	/**
	 * The number of values at the given coordinates.
	 */
	public int count(Object[] coords) throws DimensionalException {
		try (PreparedStatement statement = prepare("SELECT COUNT(*) FROM " + _table + where(coords), parameters(coords));
				ResultSet result = statement.executeQuery()) {
			result.next();
			return result.getInt(1);
		} catch (SQLException ex) {
			throw new DimensionalException("Count in " + _table + " failed.", ex);
		}
	}

	/**
	 * The value at the given coordinates, <code>null</code> where there is none.
	 */
	public Object getTupleAt(Object[] coords) throws DimensionalException {
		List<Object[]> entries = getEntries(coords);
		return entries.isEmpty() ? null : entries.get(0)[_dimensions.length];
	}

	/**
	 * The entries at the given coordinates: each the coordinates of the entry (as text) followed by
	 * its value.
	 */
	public List<Object[]> getEntries(Object[] coords) throws DimensionalException {
		List<Object[]> entries = new ArrayList<>();
		String sql = "SELECT * FROM " + _table + where(coords);
		try (PreparedStatement statement = prepare(sql, parameters(coords)); ResultSet result = statement.executeQuery()) {
			while (result.next()) {
				Object[] entry = new Object[_dimensions.length + 1];
				for (int i = 0; i < _dimensions.length; i++) {
					entry[i] = result.getString(i + 1);
				}
				entry[_dimensions.length] = fromColumns(result, _dimensions.length + 1);
				entries.add(entry);
			}
			return entries;
		} catch (SQLException ex) {
			throw new DimensionalException("Read from " + _table + " failed.", ex);
		}
	}

	/**
	 * Sets, or (<code>null</code>) removes, the value at the given coordinates; answers whether the
	 * stored value changed.
	 */
	public boolean setValueAt(Object[] coords, Object value) throws DimensionalException {
		Object old = getTupleAt(coords);
		if (Objects.equals(old, value)) {
			return false;
		}
		if (old != null) {
			clear(coords);
		}
		if (value != null) {
			Object[] row = Stream.concat(Arrays.stream(parameters(coords)), Arrays.stream(toColumns(value))).toArray();
			String marks = String.join(", ", Collections.nCopies(row.length, "?"));
			update("INSERT INTO " + _table + " VALUES (" + marks + ")", row);
		}
		return true;
	}

	/**
	 * Copies the values at the source coordinates to the target; answers how many were copied.
	 * 
	 * @throws DimensionFault
	 *         where source and target have {@link #ALL} in different places.
	 */
	public int copy(Object[] source, Object[] target) throws DimensionalException {
		return transfer(source, target, false);
	}

	/**
	 * Moves the values at the source coordinates to the target; answers how many were moved.
	 * 
	 * @throws DimensionFault
	 *         where source and target have {@link #ALL} in different places.
	 */
	public int move(Object[] source, Object[] target) throws DimensionalException {
		return transfer(source, target, true);
	}

	private int transfer(Object[] source, Object[] target, boolean move) throws DimensionalException {
		for (int i = 0; i < source.length; i++) {
			if ((source[i] == ALL) != (target[i] == ALL)) {
				throw new DimensionFault("Dimension " + _dimensions[i] + " is ALL in only one of source and target.");
			}
		}
		List<Object[]> entries = getEntries(source);
		if (move) {
			clear(source);
		}
		for (Object[] entry : entries) {
			setValueAt(targetOf(entry, target), entry[_dimensions.length]);
		}
		return entries.size();
	}

	/**
	 * The coordinates that the given entry gets at the given target: the target's where it is not
	 * {@link #ALL}, the entry's own elsewhere.
	 */
	protected Object[] targetOf(Object[] entry, Object[] target) {
		Object[] coords = new Object[target.length];
		for (int i = 0; i < target.length; i++) {
			coords[i] = target[i] == ALL ? entry[i] : target[i];
		}
		return coords;
	}

	/**
	 * Joins the open work of this storage to the given handler's next commit.
	 */
	public void begin(CommitHandler handler) {
		handler.join(this);
	}

	/**
	 * Commits the open work.
	 */
	public void commit() throws SQLException {
		connection().commit();
	}

	private Connection connection() {
		return DBStorageRegistry.Module.INSTANCE.getConnection();
	}

	private String where(Object[] coords) {
		List<String> conditions = new ArrayList<>();
		for (int i = 0; i < coords.length; i++) {
			if (coords[i] != ALL) {
				conditions.add(_dimensions[i] + " = ?");
			}
		}
		return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
	}

	private Object[] parameters(Object[] coords) {
		return Arrays.stream(coords).filter(coord -> coord != ALL).map(String::valueOf).toArray();
	}

	private PreparedStatement prepare(String sql, Object... parameters) throws SQLException {
		PreparedStatement statement = connection().prepareStatement(sql);
		for (int i = 0; i < parameters.length; i++) {
			statement.setObject(i + 1, parameters[i]);
		}
		return statement;
	}

	private int update(String sql, Object... parameters) throws DimensionalException {
		try (PreparedStatement statement = prepare(sql, parameters)) {
			return statement.executeUpdate();
		} catch (SQLException ex) {
			throw new DimensionalException("Update of " + _table + " failed: " + sql, ex);
		}
	}
}
