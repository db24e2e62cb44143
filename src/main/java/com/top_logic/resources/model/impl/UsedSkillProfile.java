package com.top_logic.resources.model.impl;

/**
 * A copy of a {@link VirtualSkillProfile} that was put to use, so that the profile itself may
 * change without changing it.
 */
public class UsedSkillProfile extends VirtualSkillProfile {

	UsedSkillProfile(String name) {
		super(name);
	}
}
