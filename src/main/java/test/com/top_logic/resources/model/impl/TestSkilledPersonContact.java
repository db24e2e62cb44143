/*
 * Tests that a person contact from the contact factory stores a main skill and a set of skills.
 * setUp creates the contact in its own committed transaction and tearDown deletes it in another,
 * so each test starts with a fresh contact. The test sets skills in a third transaction and reads
 * them back after the commit.
 */
package test.com.top_logic.resources.model.impl;

import com.top_logic.basic.Logger;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.service.Transaction;
import com.top_logic.knowledge.wrap.list.FastListElement;
import com.top_logic.resources.model.impl.SkilledPersonContact;

import java.util.Arrays;
import java.util.Collection;

import junit.framework.Test;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Test the correct use of the skill attribute
 * 
 */
public class TestSkilledPersonContact extends BasicTestCase {

	/**
	 * Created anew in setUp and deleted in tearDown for every test method, so it is never shared
	 * between tests.
	 */
	private SkilledPersonContact _person1;
	
	public TestSkilledPersonContact(String name) {
		super(name);
	}
	
	/**
	 * Creates one person contact.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		KnowledgeBase kBase = PersistencyLayer.getKnowledgeBase();
		// The rollback in finally also runs after a successful commit; its job is to close the
		// transaction when creation or the cast throws before commit.
		Transaction transaction = kBase.beginTransaction();
		try {
			ContactFactory cf = ContactFactory.getInstance();
			// The cast throws ClassCastException if the factory returns a person contact that is
			// not a SkilledPersonContact.
			_person1 = (SkilledPersonContact)cf.createNewPersonContact("Dampf", "Hans");
			transaction.commit();
		} finally {
			transaction.rollback();
		}
	}
	
	protected void tearDown() throws Exception {
		KnowledgeBase  kBase       = PersistencyLayer.getKnowledgeBase();
		Transaction    transaction = kBase.beginTransaction();
		try {
			_person1.tDelete();
			transaction.commit();
		} finally {
			transaction.rollback();
		}
		super.tearDown();
	}
	
	public void testPersonContact() {
		// A freshly created contact must be non-virtual and start without a main skill.
		assertFalse(_person1.isVirtual());
		assertNull(_person1.getMainSkill());

		KnowledgeBase kBase = PersistencyLayer.getKnowledgeBase();
		Transaction transaction2 = kBase.beginTransaction();
		FastListElement cSharp = FastListElement.getElementByName("resources.skills.programmer.csharp");
		assertNotNull(cSharp);
		FastListElement mySQL = FastListElement.getElementByName("resources.skills.database.MySQL");
		assertNotNull(mySQL);
		FastListElement java = FastListElement.getElementByName("resources.skills.programmer.java");
		assertNotNull(java);
		Collection skills = Arrays.asList(new FastListElement[]{mySQL, java});
		// The main skill is C# and the skill list is MySQL and Java, so the three values can be
		// told apart when read back.
		_person1.setMainSkill(cSharp);
		_person1.setSkills(skills);
		transaction2.commit();
		assertTrue(transaction2.getState() == Transaction.COMMITTED);
			
		assertEquals(cSharp, _person1.getMainSkill());
		skills = _person1.getSkills();
		assertTrue(skills.contains(mySQL));
		assertTrue(skills.contains(java));
		// Exactly two skills shows that the main skill is not added to the skill list.
		assertEquals(2, skills.size());
	}

	/** Build the default test through reflection */
	public static Test suite () {
		// Wraps the test class in the resources setup that the knowledge base and skill list
		// elements need.
		return ResourcesSetup.createResourcesSetup(TestSkilledPersonContact.class);
	}
	
    public static void main (String[] args){
		Logger.configureStdout();
        TestRunner.run (suite());
    }
}
