/*
 * Stand-in for the framework's attribute operations: only adding to a set attribute. It leaves out
 * checks against the attribute's type.
 */
package com.top_logic.element.meta;

import com.top_logic.knowledge.wrap.Wrapper;

import java.util.Collection;

/**
 * Operations on attributes of business objects.
 */
public class AttributeOperations {

	/**
	 * Adds the given value to the set attribute of the given object.
	 */
	public static void addValue(Wrapper object, String attribute, Object value) {
		((Collection) object.getValue(attribute)).add(value);
	}
}
