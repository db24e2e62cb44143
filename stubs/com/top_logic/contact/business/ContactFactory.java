/*
 * Stand-in for the framework's contact factory. A person contact is made of the class that the
 * settings file names for "PersonContact" (key contact.PersonContact). It leaves out the other
 * contact types and their imports.
 */
package com.top_logic.contact.business;

import com.top_logic.knowledge.service.PersistencyLayer;

import java.util.List;

/**
 * Creates and finds contacts in the current knowledge base.
 */
public class ContactFactory {

	private static final ContactFactory INSTANCE = new ContactFactory();

	/**
	 * The single instance.
	 */
	public static ContactFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates a person contact with the given (last) name and first name.
	 */
	public PersonContact createNewPersonContact(String name, String firstName) {
		String className = PersistencyLayer.getKnowledgeBase().getSetting("contact.PersonContact");
		PersonContact contact;
		try {
			contact = (PersonContact) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("No contact class " + className, ex);
		}
		contact.setValue(PersonContact.NAME, name);
		contact.setValue(PersonContact.FIRST_NAME, firstName);
		return contact;
	}

	/**
	 * Creates a company contact with the given name and address.
	 */
	public CompanyContact createNewCompanyContact(String name, AddressHolder address) {
		CompanyContact contact = new CompanyContact();
		contact.setValue(CompanyContact.NAME, name);
		contact.setValue(CompanyContact.ADDRESS, address);
		return contact;
	}

	/**
	 * The contacts of the given type ("PersonContact", "CompanyContact"), in the order of their
	 * creation.
	 */
	public List getAllContacts(String type) {
		Class<?> contactClass = "PersonContact".equals(type) ? PersonContact.class : CompanyContact.class;
		return PersistencyLayer.getKnowledgeBase().getObjects(contactClass);
	}
}
