/*
 * Stand-in for the framework's registry of database storages. Its module opens the one JDBC
 * connection that every DBStorage uses, to an H2 in-memory database, with auto-commit off, and
 * closes it (and so drops the database) on shut-down. It leaves out the connection pool and the
 * registry of storages.
 */
package com.top_logic.perf.db;

import com.top_logic.basic.module.BasicRuntimeModule;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * The database behind the {@link DBStorage}s.
 */
public class DBStorageRegistry {

	/**
	 * The module that holds the database connection.
	 */
	public static class Module extends BasicRuntimeModule {

		/**
		 * The single instance.
		 */
		public static final Module INSTANCE = new Module();

		private static final String URL = "jdbc:h2:mem:resources";

		private Connection _connection;

		private Module() {
			// Singleton.
		}

		@Override
		protected void doStartUp() throws Exception {
			_connection = DriverManager.getConnection(URL);
			_connection.setAutoCommit(false);
		}

		@Override
		protected void doShutDown() throws Exception {
			_connection.close();
			_connection = null;
		}

		/**
		 * The connection, <code>null</code> while the module is down.
		 */
		public Connection getConnection() {
			return _connection;
		}
	}
}
