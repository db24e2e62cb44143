/*
 * Stand-in for the framework's base test case of database storages: only the reset of a storage.
 */
package test.com.top_logic.perf.db;

import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.db.DBStorage;

import test.com.top_logic.basic.BasicTestCase;

/**
 * Base class of storage tests.
 */
public abstract class AbstractStorageTestCase extends BasicTestCase {

	/**
	 * Creates the test running the method of the given name.
	 */
	public AbstractStorageTestCase(String name) {
		super(name);
	}

	/**
	 * Drops the table of the given storage and creates it anew, empty.
	 */
	public static void reset(DBStorage storage) throws DimensionalException {
		storage.dropTable();
		storage.createTable();
	}
}
