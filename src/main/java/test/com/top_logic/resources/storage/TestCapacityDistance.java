/*
 * Checks a capacity-based distance between resources, on its own and combined with a skill
 * distance, by ranking every person contact against a virtual skill profile. Both use the day
 * range from ResourceStorageTestSetup. setUp creates one person and two virtual skill profiles in
 * one transaction, and tearDown deletes them in another. The suite wraps the tests in
 * ResourceStorageTestSetup inside the resources setup, so demo contacts and plan and actual values
 * exist when the rankings are computed.
 */
package test.com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.base.time.TimeRangeIterator;
import com.top_logic.basic.Logger;
import com.top_logic.basic.col.rank.Distance;
import com.top_logic.basic.col.rank.Ranking;
import com.top_logic.contact.business.ContactFactory;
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
import com.top_logic.resources.storage.CapacityDistance;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestFactory;
import test.com.top_logic.knowledge.KBSetup;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Test of {@link com.top_logic.resources.storage.CapacityDistance CapacityDistance}
 * 
 *
 */
public class TestCapacityDistance extends BasicTestCase {

	/**
	 * Created and committed in setUp and deleted in tearDown, so each test method works on fresh
	 * instances.
	 */
	private SkilledPersonContact _person1;
	private FastList _skillsList;
	private VirtualSkillProfile _virtualRes1;
	private VirtualSkillProfile _virtualRes2;

	/**
	 * Create a new test with the given name.
	 */
	public TestCapacityDistance(String name) {
		super(name);
	}

	/**
	 * Prepare the test.
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		Transaction  theTransaction =
			PersistencyLayer.getKnowledgeBase().beginTransaction();

		try {
			// The two skills are looked up by name in this list and become the main skills of the
			// person and of the two profiles.
			_skillsList = FastList.getFastList("resources.skills");
			FastListElement skillLeadership   = _skillsList.getElementByName("resources.skills.leadership");
			FastListElement skillMSSQL        = _skillsList.getElementByName("resources.skills.database.MSSQL");
									
			ContactFactory contactFactory = ContactFactory.getInstance();
			_person1 = (SkilledPersonContact) contactFactory.createNewPersonContact("Wurst", "Hans");
			_person1.setMainSkill(skillLeadership);

            ResourceFactory rf = ResourceFactory.getInstance();
			_virtualRes1 = VirtualSkillUtils.createNewVirtualSkillProfile(rf, "vSkillProfile1", skillLeadership);
			_virtualRes2 = VirtualSkillUtils.createNewVirtualSkillProfile(rf, "vSkillProfile2", skillMSSQL);
			
			theTransaction.commit();
		} finally {
			// Runs on every exit path, so a failure before commit leaves none of the partly
			// created objects behind.
			theTransaction.rollback();
		}

	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		Transaction theTransaction =
			PersistencyLayer.getKnowledgeBase().beginTransaction();

		try {
			// Deletion happens in its own transaction, so the next test's setUp does not meet
			// contacts from this one.
			_virtualRes1.tDelete();
			_virtualRes2.tDelete();
			_person1.tDelete();
			theTransaction.commit();
		} finally {
			theTransaction.rollback();
		}

		super.tearDown();
	}

	/**
	 * Test lifecycle.
	 */
	public void testSimple() {
		// Spans 93 days, starting from the Monday that the calendar sets in the current week and
		// ending 92 days later.
		TimeRangeIterator tri = ResourceStorageTestSetup.createRange();
        CapacityDistance wd = new CapacityDistance(tri.getStart(), tri.getEnd());
		assertNotNull(wd.toString());

        // A non-resource or null argument on either side must yield positive infinity, checked in
        // both argument orders.
        assertEquals(Double.POSITIVE_INFINITY, wd.distance(this, null), 1e-20);
        assertEquals(Double.POSITIVE_INFINITY, wd.distance(null, this), 1e-20);
    }

    /**
     * Test ranking.
     */
	public void testDistance() {
		List allResources = ContactFactory.getInstance().getAllContacts(
                "PersonContact");
		TimeRangeIterator tri = ResourceStorageTestSetup.createRange();
        CapacityDistance wd = new CapacityDistance(tri.getStart(), tri.getEnd());

		// Check comparison with wrong Object
        assertEquals(Double.POSITIVE_INFINITY, wd.distance(this, _virtualRes1), 1e-20);
        assertEquals(Double.POSITIVE_INFINITY, wd.distance(_virtualRes1, this), 1e-20);

		// One rank per contact is expected, ordered so index 0 is the best match and the last
		// index is the worst.
		List ranking = Ranking.ranking(_virtualRes1, allResources, wd);
		int size = allResources.size();
        assertEquals(size, ranking.size());

		Ranking.Rank best = (Ranking.Rank) ranking.get(0);
        // The test only requires the best rank to fall below 457.0 and the worst to lie above it.
        assertTrue(best.getRanking() < 457.0);
		
		Ranking.Rank worst = (Ranking.Rank) ranking.get(size - 1);
        assertTrue(worst.getRanking() > 457.0);
    }

    /**
     * Test ranking for only skills.
     */
	public void testSkillDistance() {
		List allResources = ContactFactory.getInstance().getAllContacts(
                "PersonContact");

		// Uses skill distance only, so the expectations below concern skills alone and ignore
		// booked capacity.
		List ranking = Ranking.ranking(_virtualRes1, allResources, SkillDistance.INSTANCE);
		int size = allResources.size();
		assertEquals(size, ranking.size());

		Ranking.Rank best = (Ranking.Rank) ranking.get(0);

		Resource bestRes = (Resource) best.getBasedObject();
		// The best match passes if its main skill is the profile's main skill or if its skill set
		// contains that skill; the worst match must have a different main skill.
		boolean mainSkill = _virtualRes1.getMainSkill() == bestRes.getMainSkill();
		boolean anySkill = bestRes.getSkills().contains(_virtualRes1.getMainSkill());
        assertTrue(mainSkill || anySkill);

		Ranking.Rank worst = (Ranking.Rank) ranking.get(size - 1);
		Resource worstRes = (Resource) worst.getBasedObject();
		assertNotSame(worstRes.getMainSkill(), _virtualRes1.getMainSkill());
    }
    
	/**
	 * Test ranking for skills and capacity.
	 */
	public void testMixedDistance() {
        // Makes sure the profile created in setUp is visible to the resolver before it is ranked.
        assertTrue(ResourceResolver.getInstance().getVirtualResources().contains(_virtualRes1));
        FastListElement skillLeadership = _virtualRes1.getMainSkill();

        List allResources = ContactFactory.getInstance().getAllContacts(
                "PersonContact");
        DayRange tri = ResourceStorageTestSetup.createRange();
        // Combined capacity and skill distance over the same range; the best match must still
        // share the leadership skill.
        Distance wd = CapacityDistance.createCapacitySkillDistance(tri);

		List ranking = Ranking.ranking(_virtualRes1, allResources, wd);
		int size = allResources.size();
		assertEquals(size, ranking.size());

        Ranking.Rank best = (Ranking.Rank) ranking.get(0);
        Resource bestRes = (Resource) best.getBasedObject();
        boolean mainSkill = skillLeadership == bestRes.getMainSkill();
        boolean anySkill = bestRes.getSkills().contains(skillLeadership);
        assertTrue(mainSkill || anySkill);

		Ranking.Rank worst = (Ranking.Rank) ranking.get(size - 1);
		Resource worstRes = (Resource) worst.getBasedObject();
		assertNotSame(worstRes.getMainSkill(), skillLeadership);
	}

	public static Test suite() {
		// The factory ignores its arguments and builds the suite from this class. Wrapping it in
		// ResourceStorageTestSetup creates contacts and storage data before the tests and clears
		// the storage afterwards.
		return ResourcesSetup.createResourcesSetup(TestCapacityDistance.class, new TestFactory() {
			public Test createSuite(Class<? extends Test> testCase, String suiteName) {
                TestSuite result = new TestSuite(TestCapacityDistance.class);
                return new ResourceStorageTestSetup(result);
			}
		});
	}

	/** Main-Methode fuer Tests (Kommandozeilenaufruf) */
	public static void main(String args[]) {
        // Runs the suite from the command line without creating tables and logs to standard
        // output.
        KBSetup.setCreateTables(false);
        Logger.configureStdout();
        TestRunner.run(suite());
    }

}
