/*
 * Stand-in for the framework's failure of an n-dimensional storage.
 */
package com.top_logic.perf;

/**
 * A {@link DimensionalStorage} failed.
 */
public class DimensionalException extends Exception {

	/**
	 * Creates the exception with the given message and cause.
	 */
	public DimensionalException(String message, Throwable cause) {
		super(message, cause);
	}
}
