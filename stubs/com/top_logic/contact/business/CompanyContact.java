/*
 * Stand-in for the framework's company contacts. It leaves out everything but the name and the
 * address.
 */
package com.top_logic.contact.business;

import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.wrap.Wrapper;

/**
 * A company.
 */
public class CompanyContact extends Wrapper {

	/**
	 * The attribute that holds the {@link AddressHolder}.
	 */
	public static final String ADDRESS = "address";

	CompanyContact() {
		// Made by the ContactFactory.
	}

	/**
	 * The first company with the given name, <code>null</code> where there is none.
	 */
	public static CompanyContact getByName(String name) {
		return PersistencyLayer.getKnowledgeBase().find(CompanyContact.class, NAME, name);
	}
}
