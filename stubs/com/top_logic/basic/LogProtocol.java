/*
 * Stand-in for the framework's log protocol, which collects the problems of one task. This one
 * passes them on to java.util.logging; it leaves out counting and reporting them later.
 */
package com.top_logic.basic;

import java.util.logging.Level;

/**
 * Reports the problems of a task under the name of the class that does it.
 */
public class LogProtocol {

	private final java.util.logging.Logger _log;

	/**
	 * Creates a protocol reporting under the name of the given class.
	 */
	public LogProtocol(Class<?> caller) {
		_log = java.util.logging.Logger.getLogger(caller.getName());
	}

	/**
	 * Reports an error.
	 */
	public void error(String message, Throwable cause) {
		_log.log(Level.SEVERE, message, cause);
	}
}
