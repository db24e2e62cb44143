/*
 * Checks that the resource resolver maps contact identifiers to non-virtual resources that carry
 * the contacts' names and skills, and that each virtual resource it lists reports itself virtual.
 * setUp creates three skilled contacts and two virtual skill profiles from the resources.skills
 * list in one committed transaction. tearDown deletes all five in another transaction, and the
 * test methods only read these fixtures. suite() wraps the class in the setups built by
 * ResourcesSetup.
 */
package test.com.top_logic.resources.model;

import com.top_logic.contact.business.ContactFactory;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.service.Transaction;
import com.top_logic.knowledge.wrap.list.FastList;
import com.top_logic.knowledge.wrap.list.FastListElement;
import com.top_logic.resources.model.Resource;
import com.top_logic.resources.model.ResourceResolver;
import com.top_logic.resources.model.impl.ResourceFactory;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.model.impl.VirtualSkillProfile;
import com.top_logic.resources.model.impl.VirtualSkillUtils;

import java.util.Iterator;
import java.util.List;

import junit.framework.Test;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * This is the test case for {@link com.top_logic.resources.model.ResourceResolver}.
 * 
 */
public class TestResourceResolver extends BasicTestCase {

	/**
	 * Main skill leadership and no further skills, so its resource should report zero skills.
	 */
	private SkilledPersonContact _person1;

	/**
	 * Main skill MSSQL plus every element of the skills list.
	 */
	private SkilledPersonContact _person2;

	/**
	 * No skills at all; used to check that the resolver hands back this very contact.
	 */
	private SkilledPersonContact _person3;

	/**
	 * Kept so the skill count of person 2 can be compared with the full list size.
	 */
	private FastList      _skillsList;
	
	/**
	 * Virtual profile with leadership as its main skill and no further skills.
	 */
	private VirtualSkillProfile _vSkillProfile1;
	
	/**
	 * Virtual profile with main skill MSSQL and every skill of the list.
	 */
	private VirtualSkillProfile _vSkillProfile2;

	/**
	 * Create a new TestResourceResolver
	 * 
	 * @param name
	 *        name of test method
	 */
	public TestResourceResolver(String name) {
		super(name);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		Transaction t =
			PersistencyLayer.getKnowledgeBase().beginTransaction();
		try {
			_skillsList = FastList.getFastList("resources.skills");
			
			FastListElement skillLeadership = 
				_skillsList.getElementByName("resources.skills.leadership");
			
			FastListElement skillMSSQL = 
				_skillsList.getElementByName("resources.skills.database.MSSQL");
			
			// Create three PersonContacts
			ContactFactory contactFactory = ContactFactory.getInstance();

			// Contact 1 with main skill
			_person1 = (SkilledPersonContact) contactFactory.createNewPersonContact("Wurst", "Hans");
			_person1.setMainSkill(skillLeadership);
			
			// Contact 2 with main skill and all skills
			
			_person2 =  (SkilledPersonContact) contactFactory.createNewPersonContact("X", "Mister");
			_person2.setMainSkill(skillMSSQL);
			_person2.setSkills(_skillsList.elements());
			
			// Contact 3 with nothing special
			_person3 =  (SkilledPersonContact) contactFactory.createNewPersonContact("Dampf", "Hannelore");
			
			
			// create two VirtualSkillProfiles, each with a main skill, the second one also with all skills
			ResourceFactory rf = ResourceFactory.getInstance();
			_vSkillProfile1 = VirtualSkillUtils.createNewVirtualSkillProfile(rf,"vSkillProfile1",skillLeadership); 
			_vSkillProfile2 = VirtualSkillUtils.createNewVirtualSkillProfile(rf,"vSkillProfile2",skillMSSQL); 
			_vSkillProfile2.setSkills(_skillsList.elements());
			
			t.commit();
		} finally {
			// Runs on every path, so an exception thrown before commit still ends the transaction.
			t.rollback();
		}
	}

	@Override
	protected void tearDown() throws Exception {
		
		Transaction t =
			PersistencyLayer.getKnowledgeBase().beginTransaction();
		// If any delete throws, commit is skipped and the finally block rolls the transaction
		// back.
		try {
			_person1.tDelete();
			_person2.tDelete();
			_person3.tDelete();
			
			_vSkillProfile1.tDelete();
			_vSkillProfile2.tDelete();
			
			t.commit();
		}
		finally {
			t.rollback();
		}
		
		
		super.tearDown();
	}
	
	public void testGetResourceFor() {
		
		ResourceResolver resourceResolver = ResourceResolver.getInstance();
		
		/*------------------------------- Person 1 ---------------------------------------------*/
		
		Resource         resource1    = resourceResolver.getResourceFor(_person1.getID());
		
		assertNotNull(resource1);
		
		assertFalse(resource1.isVirtual());
		
		// The lookup key getID equals the resource's wrapped object name, the same form used to
		// look up person 3.
		assertEquals(_person1.getID(), KBUtils.getWrappedObjectName(resource1));
		assertEquals("Wurst",resource1.getName());
		
		// Only a main skill was set on person 1, so getSkills does not count the main skill.
		assertEquals(0,resource1.getSkills().size());
		
		FastListElement mainSkillRes1 = resource1.getMainSkill();
		
		assertEquals("resources.skills.leadership",mainSkillRes1.getName());
		
		/*------------------------------- Person 2 ---------------------------------------------*/
		
		Resource         resource2     = resourceResolver.getResourceFor(_person2.getID());
		
		assertNotNull(resource2);
		
		assertFalse(resource2.isVirtual());
		
		assertEquals(_person2.getID(), KBUtils.getWrappedObjectName(resource2));
		assertEquals("X",resource2.getName());
		
		// Person 2 got every list element, so the two sizes must match exactly.
		assertEquals(_skillsList.elements().size(),resource2.getSkills().size());
		
		FastListElement mainSkillRes2 = resource2.getMainSkill();
		
		assertEquals("resources.skills.database.MSSQL",mainSkillRes2.getName());
		
		
		
		/*------------------------------- Person 3 ---------------------------------------------*/
		
		assertSame(_person3, resourceResolver.getResourceFor(KBUtils.getWrappedObjectName(_person3)));
	}
	/**
	 * Test {@link ResourceResolver#getVirtualResources()}
	 *
	 */
	public void testGetVirtualResources() {
		ResourceResolver rr = ResourceResolver.getInstance();
		List             ars  = rr.getVirtualResources();
		
		Iterator ari = ars.iterator();
		// Each returned element must report isVirtual; the number of elements is not checked.
		while(ari.hasNext()) {
			Resource r = (Resource) ari.next();
			assertTrue(r.isVirtual());
		}
		
	}
	/**
	 * The suite to run the test.
	 */
	public static Test suite() {
		// Runs the class inside the ResourcesSetup wrapping, using the default test factory.
		return ResourcesSetup.createResourcesSetup(TestResourceResolver.class);
	}
}
