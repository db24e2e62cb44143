package com.top_logic.resources.model;

import com.top_logic.basic.col.rank.Distance;

import java.util.HashSet;
import java.util.Set;

/**
 * How far the skills of a candidate {@link Resource} lie from those of a wanted one. The
 * distance is not symmetric: it adds 1 where the main skills differ, 2 where the wanted main
 * skill is none of the candidate's skills, 1 where the candidate's main skill is none of the
 * wanted skills, and 1 for each other wanted skill that the candidate lacks. It is infinite unless
 * both are resources.
 */
public class SkillDistance implements Distance {

	/**
	 * The single instance.
	 */
	public static final SkillDistance INSTANCE = new SkillDistance();

	@Override
	public double distance(Object wanted, Object candidate) {
		if (!(wanted instanceof Resource) || !(candidate instanceof Resource)) {
			return Double.POSITIVE_INFINITY;
		}
		Resource x = (Resource) wanted;
		Resource y = (Resource) candidate;
		Set xSkills = allSkills(x);
		Set ySkills = allSkills(y);
		double result = 0;
		if (x.getMainSkill() != y.getMainSkill()) {
			result += 1;
		}
		if (!ySkills.contains(x.getMainSkill())) {
			result += 2;
		}
		if (!xSkills.contains(y.getMainSkill())) {
			result += 1;
		}
		for (Object skill : x.getSkills()) {
			if (!ySkills.contains(skill)) {
				result += 1;
			}
		}
		return result;
	}

	private static Set allSkills(Resource resource) {
		Set result = new HashSet(resource.getSkills());
		if (resource.getMainSkill() != null) {
			result.add(resource.getMainSkill());
		}
		return result;
	}
}
