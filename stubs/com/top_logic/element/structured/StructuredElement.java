/*
 * Stand-in for the framework's tree-structured business objects. It leaves out moving, sorting and
 * deleting subtrees.
 */
package com.top_logic.element.structured;

import java.util.List;
import java.util.function.Predicate;

/**
 * A node of a structure.
 */
public interface StructuredElement {

	/**
	 * The value of the given attribute.
	 */
	Object getValue(String attribute);

	/**
	 * Sets the value of the given attribute.
	 */
	void setValue(String attribute, Object value);

	/**
	 * The children that the given filter accepts, all of them for <code>null</code>.
	 */
	List getChildren(Predicate<Object> filter);
}
