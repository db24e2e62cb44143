package com.top_logic.resources.model.impl;

import com.top_logic.contact.business.PersonContact;
import com.top_logic.resources.model.Resource;

/**
 * A person contact with skills; the contact factory makes person contacts of this class.
 */
public class SkilledPersonContact extends PersonContact implements Resource {

	@Override
	public boolean isVirtual() {
		return false;
	}
}
