/*
 * Stand-in for the framework's generator of demo contacts: names drawn from short built-in lists.
 * It leaves out addresses and user accounts.
 */
package test.com.top_logic.contact.business;

import com.top_logic.contact.business.ContactFactory;
import com.top_logic.contact.business.PersonContact;
import com.top_logic.knowledge.wrap.person.Person;

import java.util.Random;

/**
 * Creates person contacts with random names.
 */
public class DemoContactGenerator {

	private static final String[] FIRST_NAMES = { "Anna", "Bernd", "Clara", "Dieter", "Eva", "Frank", "Greta", "Horst" };

	private static final String[] LAST_NAMES = { "Albrecht", "Bauer", "Fischer", "Koch", "Lange", "Schulz", "Vogel", "Weber" };

	/**
	 * Creates the given number of contacts through {@link #createContact}.
	 */
	public void createDemoContacts(int count, Random rand) {
		ContactFactory factory = ContactFactory.getInstance();
		for (int i = 0; i < count; i++) {
			String firstName = FIRST_NAMES[rand.nextInt(FIRST_NAMES.length)];
			String lastName = LAST_NAMES[rand.nextInt(LAST_NAMES.length)];
			createContact(rand, factory, firstName, lastName, i, null);
		}
	}

	/**
	 * Creates the contact number i with the given names; the account is <code>null</code> here.
	 */
	protected PersonContact createContact(Random rand, ContactFactory factory, String firstName, String lastName, int i,
			Person account) {
		return factory.createNewPersonContact(lastName, firstName);
	}
}
