package com.top_logic.resources.model.impl;

/**
 * Creates the resource objects that are no contacts.
 */
public class ResourceFactory {

	private static final ResourceFactory INSTANCE = new ResourceFactory();

	/**
	 * The single instance.
	 */
	public static ResourceFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates a {@link VirtualSkillProfile} with the given name.
	 */
	public VirtualSkillProfile createVirtualSkillProfile(String name) {
		return new VirtualSkillProfile(name);
	}
}
