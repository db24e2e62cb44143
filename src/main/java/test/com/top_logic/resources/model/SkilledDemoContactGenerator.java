/*
 * Creates demo person contacts that also carry skills. Each contact made by the parent generator
 * is cast to SkilledPersonContact and, using the caller's Random, may be given a main skill and a
 * set of further skills. Both are drawn from the global skill list, which the constructor reads
 * once into a field.
 */
package test.com.top_logic.resources.model;

import com.top_logic.contact.business.ContactFactory;
import com.top_logic.contact.business.PersonContact;
import com.top_logic.knowledge.wrap.list.FastListElement;
import com.top_logic.knowledge.wrap.person.Person;
import com.top_logic.resources.model.SkillResolver;
import com.top_logic.resources.model.impl.SkilledPersonContact;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import test.com.top_logic.contact.business.DemoContactGenerator;

/**
 * Extension of {@link DemoContactGenerator} which creates {@link SkilledPersonContact}s.
 * 
 */
public class SkilledDemoContactGenerator extends DemoContactGenerator {

	/**
	 * Global skill elements read once at construction; every random pick indexes into this list.
	 */
	protected List skills;

	/**
	 * Bound for main-skill picks; the list must not be empty, since Random.nextInt(0) throws
	 * IllegalArgumentException.
	 */
	protected int skillSize;

	/**
	 * Default constructor
	 */
	public SkilledDemoContactGenerator() {
		super();
		skills = SkillResolver.getSkillResolver().getGlobalSkills().elements();
		skillSize = skills.size();
	}

	/**
	 * @see test.com.top_logic.contact.business.DemoContactGenerator#createContact(Random, ContactFactory,
	 *      String, String, int, Person)
	 */
	@Override
	protected PersonContact createContact(Random aRand, ContactFactory cf, String firstName, String lastName, int i,
			Person p) {
		// The cast relies on the parent's ContactFactory producing SkilledPersonContact instances.
		SkilledPersonContact res = (SkilledPersonContact) super.createContact(aRand, cf, firstName, lastName, i, p);
		if (aRand.nextInt(16) > 1) {
			// 14/16 have a main skill
			res.setMainSkill((FastListElement) skills.get(aRand.nextInt(skillSize)));
		}
		// Values run from 0 to 4, and 0 leaves the skills unset. Picks may repeat and then merge
		// in the set, so a count of 3 can yield only 2 distinct skills.
		int otherSkillsCount = aRand.nextInt(5);
		if (otherSkillsCount > 0) {
			// 4/5 have other skills
			Set skills = new HashSet(otherSkillsCount);
			for (int s = 0; s < otherSkillsCount; s++) {
				// this.skills names the field, because the local set called skills hides it inside
				// this block.
				skills.add(this.skills.get(aRand.nextInt(this.skills.size())));
			}
			res.setSkills(skills);
		}
		return res;
	}

}
