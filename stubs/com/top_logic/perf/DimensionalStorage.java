/*
 * Stand-in for the framework's n-dimensional storage type: only the wildcard coordinate.
 */
package com.top_logic.perf;

/**
 * A storage of values by coordinates, one coordinate a dimension.
 */
public interface DimensionalStorage {

	/**
	 * The coordinate that matches every value of its dimension.
	 */
	Object ALL = new Object() {
		@Override
		public String toString() {
			return "ALL";
		}
	};
}
