/*
 * Stand-in for the framework's person contacts. It leaves out addresses and the link to user
 * accounts.
 */
package com.top_logic.contact.business;

import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.wrap.Wrapper;

/**
 * A person; its name is the last name.
 */
public class PersonContact extends Wrapper {

	/**
	 * The attribute that holds the first name.
	 */
	public static final String FIRST_NAME = "firstname";

	/**
	 * The attribute that holds the second foreign key.
	 */
	public static final String FOREIGN_KEY2 = "foreignKey2";

	/**
	 * The first person with the given (last) name, <code>null</code> where there is none.
	 */
	public static PersonContact getByName(String name) {
		return PersistencyLayer.getKnowledgeBase().find(PersonContact.class, NAME, name);
	}

	/**
	 * The first person with the given second foreign key, <code>null</code> where there is none.
	 */
	public static PersonContact getByForeignKey2(KnowledgeBase knowledgeBase, String key) {
		return knowledgeBase.find(PersonContact.class, FOREIGN_KEY2, key);
	}

	/**
	 * Sets the second foreign key.
	 */
	public void setForeignKey2(String key) {
		setValue(FOREIGN_KEY2, key);
	}
}
