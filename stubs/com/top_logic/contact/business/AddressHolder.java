/*
 * Stand-in for the framework's address holder: the parts of an address by name. It leaves out
 * formatting and checks.
 */
package com.top_logic.contact.business;

import java.util.HashMap;
import java.util.Map;

/**
 * The parts of an address.
 */
public class AddressHolder {

	private final Map<String, String> _properties = new HashMap<>();

	/**
	 * Sets a part of the address, e.g. "street" or "city".
	 */
	public void setProperty(String name, String value) {
		_properties.put(name, value);
	}
}
