/*
 * Stand-in for the framework's model types: the name and the attributes of a structure type, as
 * the settings file gives them ("name:kind", kind "set" or another). It leaves out inheritance and
 * every attribute property but the kind.
 */
package com.top_logic.model;

import com.top_logic.knowledge.wrap.Wrapper;

import java.util.LinkedHashSet;
import java.util.Map;

/**
 * A type of business objects.
 */
public class TLClass {

	/**
	 * The kind of an attribute that holds a set of objects.
	 */
	public static final String SET = "set";

	private final String _name;

	private final Map<String, String> _attributes;

	/**
	 * Creates the type with the given name and attribute kinds by attribute name.
	 */
	public TLClass(String name, Map<String, String> attributes) {
		_name = name;
		_attributes = attributes;
	}

	/**
	 * The name of the type.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Gives a new object of this type its initial values: an empty set in each set attribute.
	 */
	public void initValues(Wrapper object) {
		_attributes.forEach((attribute, kind) -> {
			if (SET.equals(kind)) {
				object.setValue(attribute, new LinkedHashSet<>());
			}
		});
	}
}
