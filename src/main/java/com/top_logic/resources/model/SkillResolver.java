package com.top_logic.resources.model;

import com.top_logic.knowledge.wrap.list.FastList;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the skills.
 */
public class SkillResolver {

	/**
	 * The name of the list of all skills.
	 */
	public static final String SKILLS_LIST = "resources.skills";

	private static final SkillResolver INSTANCE = new SkillResolver();

	/**
	 * The single instance.
	 */
	public static SkillResolver getSkillResolver() {
		return INSTANCE;
	}

	/**
	 * The list of all skills.
	 */
	public FastList getGlobalSkills() {
		return FastList.getFastList(SKILLS_LIST);
	}

	/**
	 * The skills of the given resource, all skills for <code>null</code>.
	 */
	public List getSkillsFor(Resource resource) {
		return resource == null ? getGlobalSkills().elements() : new ArrayList(resource.getSkills());
	}
}
