/*
 * Stand-in for the framework's distance measure of rankings.
 */
package com.top_logic.basic.col.rank;

/**
 * How far an object lies from a wanted one; smaller is better.
 */
public interface Distance {

	/**
	 * The distance of the candidate from the wanted object.
	 */
	double distance(Object wanted, Object candidate);
}
