/*
 * Stand-in for the framework's numeric object identifier. It leaves out caching and parsing.
 */
package com.top_logic.basic;

/**
 * A {@link TLID} that is a number.
 */
public final class LongID implements TLID {

	private final long _id;

	private LongID(long id) {
		_id = id;
	}

	/**
	 * The identifier with the given number.
	 */
	public static LongID valueOf(long id) {
		return new LongID(id);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LongID && ((LongID) other)._id == _id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(_id);
	}

	@Override
	public String toString() {
		return Long.toString(_id);
	}
}
