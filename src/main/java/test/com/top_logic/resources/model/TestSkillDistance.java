/*
 * Checks SkillDistance between resources, virtual skill profiles and non-resource objects. setUp
 * commits five contacts, each with a single main skill, and tearDown deletes them again. The
 * distance test resolves them to resources, builds two profiles from their main skills and asserts
 * fixed distances. Those distances show the measure is not symmetric. A second test runs the first
 * one in isolation and checks that the number of person contacts is unchanged afterwards.
 */
package test.com.top_logic.resources.model;

import com.top_logic.basic.Logger;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.service.Transaction;
import com.top_logic.knowledge.wrap.list.FastList;
import com.top_logic.knowledge.wrap.list.FastListElement;
import com.top_logic.resources.model.Resource;
import com.top_logic.resources.model.ResourceResolver;
import com.top_logic.resources.model.SkillDistance;
import com.top_logic.resources.model.impl.ResourceFactory;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.model.impl.VirtualSkillProfile;
import com.top_logic.resources.model.impl.VirtualSkillUtils;

import java.util.Arrays;
import java.util.Collection;

import junit.framework.Test;
import junit.framework.TestResult;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Test case for {@link SkillDistance}.
 * 
 */
public class TestSkillDistance extends BasicTestCase {
    
	/**
	 * Tolerance for the float comparisons; the expected values are whole numbers, so 0.1 keeps
	 * them apart.
	 */
	protected static final float EPSILON = 0.1f;
	
	/**
	 * Each of the five contacts gets exactly one main skill and no further skills.
	 */
	private SkilledPersonContact _administrator;

	private SkilledPersonContact _leader;
	
	private SkilledPersonContact _programmerJava;
	
	private SkilledPersonContact _programmerC;
	
	private SkilledPersonContact _oracle;
	
	private FastList _skillsList;
	
	/**
	 * Create a new TestSkillDistance
	 * 
	 * @param name
	 *        name of test method
	 */
	public TestSkillDistance(String name) {
		super(name);
	}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		Transaction t = PersistencyLayer.getKnowledgeBase().beginTransaction();
		try {
			_skillsList = FastList.getFastList("resources.skills");
			
			FastListElement skillAdministrator = 
				_skillsList.getElementByName("resources.skills.administrator");
			
			FastListElement skillLeadership = 
				_skillsList.getElementByName("resources.skills.leadership");
			
			FastListElement skillJava = 
				_skillsList.getElementByName("resources.skills.programmer.java");
			
			FastListElement skillC = 
				_skillsList.getElementByName("resources.skills.programmer.c");
			
			FastListElement skillOracle = _skillsList.getElementByName("resources.skills.database.Oracle");
			
			// Create five PersonContacts
			ContactFactory contactFactory = ContactFactory.getInstance();
			
			_administrator = (SkilledPersonContact) 
				contactFactory.createNewPersonContact("Wurst", "Hans");
			_administrator.setMainSkill(skillAdministrator);
			
			_leader = (SkilledPersonContact) 
				contactFactory.createNewPersonContact("X", "Mister");
			_leader.setMainSkill(skillLeadership);
			
			_programmerJava = (SkilledPersonContact) 
				contactFactory.createNewPersonContact("M\u00fcller", "Peter");
			_programmerJava.setMainSkill(skillJava);
			
			_programmerC = (SkilledPersonContact) 
				contactFactory.createNewPersonContact("Meier", "Erich");
			_programmerC.setMainSkill(skillC);
			
			_oracle = (SkilledPersonContact) 
				contactFactory.createNewPersonContact("Meier", "Erich");
			_oracle.setMainSkill(skillOracle);
			
			t.commit();
		} finally {
			// Runs on every path, so an exception thrown before commit still ends the transaction.
			t.rollback();
		}		
	}

	@Override
	protected void tearDown() throws Exception {		
		Transaction t = PersistencyLayer.getKnowledgeBase().beginTransaction();
		try {
			_administrator.tDelete();
			_leader.tDelete();
			_programmerJava.tDelete();
			_programmerC.tDelete();
			_oracle.tDelete();
			t.commit();
		}
		finally {
			t.rollback();
		}		
		super.tearDown();
	}
	
	public void testDistanceObjectObject() throws Exception {
		
		ResourceResolver resourceResolver = ResourceResolver.getInstance();
		Resource         administrator = 
			resourceResolver.getResourceFor(_administrator.getID());
		assertNotNull(administrator);
		
		Resource         leader     = 
			resourceResolver.getResourceFor(_leader.getID());
		assertNotNull(leader);
		
		Resource         javaProg   = 
			resourceResolver.getResourceFor(_programmerJava.getID());
		assertNotNull(javaProg);
		
		Resource         cProg      = 
			resourceResolver.getResourceFor(_programmerC.getID());
		assertNotNull(cProg);
		
		Resource         oracle     = resourceResolver.getResourceFor(_oracle.getID());
		assertNotNull(oracle);

		// Profile 1's extra skills are leadership and Java.
		Collection skills1 = Arrays.asList(
				new FastListElement[] {
					leader.getMainSkill(),					
					javaProg.getMainSkill(),					
				});
		
		// Profile 2's extra skills are administrator, Java and Oracle.
		Collection skills2 = Arrays.asList(
				new FastListElement[] {
					administrator.getMainSkill(),					
					javaProg.getMainSkill(),					
					oracle.getMainSkill(),					
				});
		
		ResourceFactory rf = ResourceFactory.getInstance();

		// Profile 1 has administrator as its main skill, and profile 2 has C.
		VirtualSkillProfile vsp1 = 
			VirtualSkillUtils.createNewVirtualSkillProfile(rf, "profile1", 
					administrator.getMainSkill());
		VirtualSkillProfile vsp2 = 
			VirtualSkillUtils.createNewVirtualSkillProfile(rf, "profile2", 
					cProg.getMainSkill());

		KnowledgeBase theKBase = vsp1.getKnowledgeBase();


		vsp1.setSkills(skills1);
		vsp2.setSkills(skills2);
		
		// The profiles were created and changed outside any Transaction, so the knowledge base is
		// committed directly and must succeed before distances are measured.
		assertTrue(theKBase.commit());
		
		SkillDistance sk = SkillDistance.INSTANCE;
		
		// distance to an object that is no Resource is INFINITY
		assertEquals(Float.POSITIVE_INFINITY, sk.distance(administrator, this), EPSILON);
		
		// again if a list of skills is supplied, we return positive infinity.
		assertEquals(Float.POSITIVE_INFINITY, sk.distance(rf, skills2), EPSILON);
		
		// distance of a resource to itself
		assertEquals(0.0d, sk.distance(leader, leader), EPSILON);
		
		// Tests with VirtualSkillProfile objects
		assertEquals(0.0d, sk.distance(vsp1, vsp1), EPSILON);
		// A profile is at distance 0 from itself, just as a resource is.
		assertEquals(0.0d, sk.distance(vsp2, vsp2), EPSILON);
		
		// compare Resources with Profiles
		assertEquals(0.0d, sk.distance(administrator, vsp1), EPSILON);
		// Each resource is at 0 from the profile whose main skill matches its own.
		assertEquals(0.0d, sk.distance(cProg, vsp2), EPSILON);
		
		// Reversing the arguments changes the result: administrator to vsp1 is 0, but vsp1 to
		// administrator is 2.
		assertEquals(2.0d, sk.distance(vsp1, administrator), EPSILON);
		assertEquals(3.0d, sk.distance(vsp2, cProg), EPSILON);
		
		// C programmer to profile 1 and leader to profile 2 both give 4.
		assertEquals(4.0d, sk.distance(cProg, vsp1), EPSILON);
		assertEquals(4.0d, sk.distance(leader, vsp2), EPSILON);
		
		// The reverse directions give larger values, 6 and 7.
		assertEquals(6.0d, sk.distance(vsp1, cProg), EPSILON);
		assertEquals(7.0d, sk.distance(vsp2, leader), EPSILON); 
		
		// compare Virtual Profiles
		
		assertEquals(3.0d, sk.distance(vsp1, vsp2), EPSILON);
		// The two profiles show the same asymmetry: 3 in one direction, 4 in the other.
		assertEquals(4.0d, sk.distance(vsp2, vsp1), EPSILON);

	}
	
	/**
	 * A run leaves none of the contacts that it made behind.
	 */
	public void testRunDeletesItsContacts() {
		// Counts person contacts before the nested run so leftovers would show as a difference.
		int before = ContactFactory.getInstance().getAllContacts("PersonContact").size();
		TestResult result = new TestResult();
		// A fresh instance runs only the named method; the TestResult collects failures instead of
		// throwing them.
		new TestSkillDistance("testDistanceObjectObject").run(result);
		assertTrue(result.wasSuccessful());
		// The count must match, which means tearDown deleted all five contacts.
		assertEquals(before, ContactFactory.getInstance().getAllContacts("PersonContact").size());
	}

	/**
	 * Wraps the class in the default ResourcesSetup, as the other model tests do.
	 */
	public static Test suite() {
		return ResourcesSetup.createResourcesSetup(TestSkillDistance.class);
	}
	
	/**
	 * Main function.
	 * 
	 * @param args is ignored
	 */
	public static void main(String ... args) {
		// Sends log output to standard out before running the suite in the text runner.
		Logger.configureStdout();
		TestRunner.run(suite());
	}

}
