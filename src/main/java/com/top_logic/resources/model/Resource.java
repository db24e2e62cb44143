package com.top_logic.resources.model;

import com.top_logic.knowledge.wrap.list.FastListElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Something that can be planned on projects: a person or a virtual skill profile, with a main
 * skill and other skills from the list <code>resources.skills</code>.
 */
public interface Resource {

	/**
	 * The attribute that holds the main skill.
	 */
	String MAIN_SKILL = "mainSkill";

	/**
	 * The attribute that holds the other skills.
	 */
	String SKILLS = "skills";

	/**
	 * Whether this is a skill profile rather than a person.
	 */
	boolean isVirtual();

	/**
	 * The name.
	 */
	String getName();

	/**
	 * The value of the given attribute.
	 */
	Object getValue(String attribute);

	/**
	 * Sets the value of the given attribute.
	 */
	void setValue(String attribute, Object value);

	/**
	 * The main skill, <code>null</code> where none is set.
	 */
	default FastListElement getMainSkill() {
		return (FastListElement) getValue(MAIN_SKILL);
	}

	/**
	 * Sets the main skill.
	 */
	default void setMainSkill(FastListElement skill) {
		setValue(MAIN_SKILL, skill);
	}

	/**
	 * The other skills; the main skill is not among them unless it was set as one.
	 */
	default Collection getSkills() {
		Collection skills = (Collection) getValue(SKILLS);
		return skills == null ? Collections.emptyList() : skills;
	}

	/**
	 * Sets the other skills.
	 */
	default void setSkills(Collection skills) {
		setValue(SKILLS, new ArrayList(skills));
	}
}
