package test.com.top_logic.resources.model;

import com.top_logic.contact.business.ContactFactory;
import com.top_logic.knowledge.wrap.list.FastList;
import com.top_logic.resources.model.SkillResolver;
import com.top_logic.resources.model.WorkContractHelper;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.model.impl.WorkContractFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import junit.framework.Test;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.resources.ResourcesSetup;
import test.com.top_logic.resources.model.impl.TestWorkContractWrapper;

/**
 * Rules of resources that the skill and hour calculations rest on.
 */
public class TestResourceRules extends BasicTestCase {

	public TestResourceRules(String name) {
		super(name);
	}

	/**
	 * For a resource, the resolver gives its own skills, not the whole list.
	 */
	public void testSkillsForResource() {
		FastList skills = SkillResolver.getSkillResolver().getGlobalSkills();
		SkilledPersonContact person = (SkilledPersonContact) ContactFactory.getInstance().createNewPersonContact("G", "H");
		person.setSkills(skills.elements().subList(0, 2));
		List own = SkillResolver.getSkillResolver().getSkillsFor(person);
		assertEquals(skills.elements().subList(0, 2), own);
	}

	/**
	 * A contract counts for its own employee only: a person without one keeps the 8 hours a work
	 * day, and the contract's days outside its dates give none.
	 */
	public void testContractOfOtherPersonLeftOut() {
		ContactFactory cf = ContactFactory.getInstance();
		SkilledPersonContact employee = (SkilledPersonContact) cf.createNewPersonContact("I", "J");
		SkilledPersonContact other = (SkilledPersonContact) cf.createNewPersonContact("K", "L");
		Calendar cal = Calendar.getInstance();
		cal.set(2013, Calendar.FEBRUARY, 4); // a Monday
		Date monday = cal.getTime();
		cal.add(Calendar.DAY_OF_MONTH, 2);
		Date wednesday = cal.getTime();
		cal.add(Calendar.DAY_OF_MONTH, 2);
		Date friday = cal.getTime();
		WorkContractFactory.getInstance().createWorkContract(TestWorkContractWrapper.createBOS(cf), employee, monday,
			wednesday, 6.0, null);

		assertEquals(40.0, sum(WorkContractHelper.getHoursForResource(other, monday, friday)), 1e-9);
		assertEquals(18.0, sum(WorkContractHelper.getHoursForResource(employee, monday, friday)), 1e-9);
	}

	private static double sum(double[] hours) {
		double sum = 0;
		for (double h : hours) {
			sum += h;
		}
		return sum;
	}

	public static Test suite() {
		return ResourcesSetup.createResourcesSetup(TestResourceRules.class);
	}
}
