/*
 * Stand-in for the framework's error of coordinates that don't fit together.
 */
package com.top_logic.perf;

/**
 * Coordinates of a {@link DimensionalStorage} operation don't fit together.
 */
public class DimensionFault extends DimensionalException {

	/**
	 * Creates the fault with the given message.
	 */
	public DimensionFault(String message) {
		super(message, null);
	}
}
