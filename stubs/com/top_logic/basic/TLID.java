/*
 * Stand-in for the framework's object identifier type. It leaves out every kind of identifier but
 * the numeric one (LongID).
 */
package com.top_logic.basic;

/**
 * Identifier of an object in the knowledge base.
 */
public interface TLID {
	// Marker: identifiers compare by value.
}
