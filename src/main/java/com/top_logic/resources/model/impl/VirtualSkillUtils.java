package com.top_logic.resources.model.impl;

import com.top_logic.knowledge.wrap.list.FastListElement;

import java.util.Objects;

/**
 * Creating and using {@link VirtualSkillProfile}s.
 */
public class VirtualSkillUtils {

	/**
	 * Creates a profile with the given name and main skill.
	 * 
	 * @throws NullPointerException
	 *         where the name is <code>null</code>.
	 */
	public static VirtualSkillProfile createNewVirtualSkillProfile(ResourceFactory factory, String name,
			FastListElement mainSkill) {
		VirtualSkillProfile profile = factory.createVirtualSkillProfile(Objects.requireNonNull(name, "name"));
		profile.setMainSkill(mainSkill);
		return profile;
	}

	/**
	 * A new {@link UsedSkillProfile} with the name, main skill and skills of the given profile.
	 */
	public static UsedSkillProfile useVirtualSkillProfile(VirtualSkillProfile profile) {
		UsedSkillProfile used = new UsedSkillProfile(profile.getName());
		used.setMainSkill(profile.getMainSkill());
		used.setSkills(profile.getSkills());
		return used;
	}
}
