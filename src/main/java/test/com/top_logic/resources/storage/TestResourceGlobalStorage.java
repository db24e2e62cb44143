/*
 * Tests a global view on the resource storage: usage of a person summed for a structure root, and
 * the day of highest usage. Each test writes values into the shared ResourceStorage under
 * coordinates of person, element, day and kind, with "p" for plan and "a" for actual. Every write
 * happens between begin and commit on the default knowledge base. The values are then read back
 * through a ResourceGlobalStorage built for the root and kind "p". The tests use the structure
 * named TEST_STRUCTURE_NAME and the person from ResourceStorageTestSetup.getSkilledPerson. The
 * suite runs doSetup first, then the standard tests, then doTearDown.
 */
package test.com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.basic.Logger;
import com.top_logic.basic.time.CalendarUtil;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.element.structured.StructuredElementFactory;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.knowledge.service.KnowledgeBaseFactory;
import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.DimensionalStorage;
import com.top_logic.perf.db.DBStorage;
import com.top_logic.resources.model.Resource;
import com.top_logic.resources.model.ResourceRecord;
import com.top_logic.resources.storage.ResourceGlobalStorage;
import com.top_logic.resources.storage.ResourceStorage;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.top_logic.basic.TestFactory;
import test.com.top_logic.basic.TestUtils;
import test.com.top_logic.perf.db.AbstractStorageTestCase;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Test case for {@link com.top_logic.resources.storage.ResourceGlobalStorage}.
 */
public class TestResourceGlobalStorage extends AbstractStorageTestCase {

	/**
	 * Tolerance for comparing the double results read from the storage.
	 */
	protected static final double EPSILON = 1.E-4;

	protected static final int NUM_MONTH = 3;

	/**
	 * How many toplevel projects should created at level 1.
	 */
	protected static final int NUM_TP = 10;

	/**
	 * How many subprojects should be created below each project.
	 */
	protected static final int NUM_AP = 5;
    /**
	 * Name of the structure that is used as base for testing.
	 */
	public static final String TEST_STRUCTURE_NAME = "projElement";

	/**
	 * Create a new TestResourceGlobalStorage
	 * 
	 * @param name
	 *        the name of the Test
	 */
	public TestResourceGlobalStorage(String name) {
		super(name);
	}

	/**
	 * Test doSetUp and doTearDown methods by ran them with no other test.
	 */
	public void doSetup() {
		/* Intentionally empty */
	}

	public void doTearDown() {
        // Intentionally empty 
    }

	public void testGetGlobalUsage() throws DimensionalException {
		StructuredElementFactory sef = StructuredElementFactory.getInstanceForStructure(TEST_STRUCTURE_NAME);

		StructuredElement root = sef.getRoot();
		
		Resource person = ResourceStorageTestSetup.getSkilledPerson();

        ResourceStorage rss = ResourceStorage.getInstance();
        ResourceGlobalStorage globalStorage = new ResourceGlobalStorage(rss, root, "p");

		// Coordinates are person, root, all days and plan; the day slot is overwritten per day
		// when values are written.
		Object[] koords = new Object[] { KBUtils.getWrappedObjectName(person),
				KBUtils.getWrappedObjectName(root), DimensionalStorage.ALL, "p" };

		// Delete data where the root is accessible
		begin(rss);
		// With ALL in the day slot this removes the person's plan values on the root for every
		// day, so the first read must return null.
		rss.clear(koords);
		commit(rss);
		
		assertNull(globalStorage.getGlobalUsage(root, person));

		Calendar calendar = CalendarUtil.createCalendar();

		// Calendar.set changes only year, month and day, so both dates keep the current time of
		// day.
		calendar.set(2013, Calendar.FEBRUARY, 4);
		Date startDate = calendar.getTime();

		calendar.set(2013, Calendar.MAY, 26);
		Date endDate = calendar.getTime();

		DayRange dr = new DayRange(Locale.GERMAN, startDate, endDate);

		// Gives the root the same start and end dates as the range that values are written for.
		root.setValue("Startdatum", startDate);
		root.setValue("Endedatum", endDate);

		begin(rss);
		// next() advances through the range and returns null past the end; only work days get a
		// value of 4.
		while (null != dr.next()){
			if (dr.isWorkDay()) {
				koords[2] = dr.formatCurrent();
				rss.setValue(koords, Double.valueOf(4));
			}
		}
		commit(rss);
		
		double[] globalUsage = globalStorage.getGlobalUsage(root, person);
		// Expected: the first entry is 320, written as 40 * 8, and the second is 4.0 / 8 = 0.5.
		assertEquals(40 * 8, globalUsage[0], EPSILON);
		assertEquals(Double.valueOf(4.0 / 8.), Double.valueOf(globalUsage[1]), EPSILON);

		// Resets the day slot to ALL so the clear removes every day written above, and the read
		// turns null again.
		koords[2] = DimensionalStorage.ALL;
		begin(rss);
        rss.clear(koords);
		commit(rss);

		globalUsage = globalStorage.getGlobalUsage(root, person);
		assertNull(globalUsage);
        
		// Without reset, next() would stay past the end and no values would be written.
		dr.reset();
		begin(rss);
		while (null != dr.next()){
			if (dr.isWorkDay()) {
				koords[2] = dr.formatCurrent();
				rss.setValue(koords, Double.valueOf(8));
			}
		}
		commit(rss);
        globalUsage = globalStorage.getGlobalUsage(root, person);
		// With 8 per work day instead of 4, both entries double: 640 and 8 / 8 = 1.0.
		assertEquals(80 * 8, globalUsage[0], EPSILON);
		assertEquals(Double.valueOf(8.0 / 8.), Double.valueOf(globalUsage[1]), EPSILON);
	}

	public void testGetMaximumUsagePercent() throws DimensionalException {
		StructuredElementFactory sef = StructuredElementFactory.getInstanceForStructure(TEST_STRUCTURE_NAME);

		StructuredElement root = sef.getRoot();
		
		Resource person = ResourceStorageTestSetup.getSkilledPerson();

        ResourceStorage rss = ResourceStorage.getInstance();
        ResourceGlobalStorage gStorage = new ResourceGlobalStorage(rss, root, "p");

		Object[] koords = new Object[] { KBUtils.getWrappedObjectName(person),
				DimensionalStorage.ALL, DimensionalStorage.ALL, DimensionalStorage.ALL };

		// Delete all data of the person
		begin(rss);
        // ALL in the element, day and kind slots removes every value of the person, so no maximum
        // record exists.
        rss.clear(koords);
		commit(rss);
		
		ResourceRecord usage = gStorage.getMaximumUsagePercent(person);
		assertNull(usage);

		DayRange dr = ResourceStorageTestSetup.createRange();
		
		// From here the values go onto the root, with plan and actual written for each work day.
		koords[1] = KBUtils.getWrappedObjectName(root);
		begin(rss);
		while (null != dr.next()){
			if (dr.isWorkDay()) {
				koords[2] = dr.formatCurrent();
				koords[3] = "p";
				rss.setValue(koords, Double.valueOf(4));
				koords[3] = "a";
				rss.setValue(koords, Double.valueOf(4));
			}
		}
		commit(rss);
		
		usage = gStorage.getMaximumUsagePercent(person);
        assertNotNull(usage.toString());
		// Equal plan and actual values of 4 are expected to give a record with alloc 8 and value
		// 4.
		assertEquals(8, usage.getAlloc(), EPSILON);
		assertEquals(4, usage.getValue(), EPSILON);
		
		dr.reset();
		Date maxDate = null;
		int index = 0;
		begin(rss);
		while (null != dr.next()){
			if (dr.isWorkDay()) {
				koords[2] = dr.formatCurrent();
				koords[3] = "p";
				// The work day at index 17, the 18th one, gets plan 12 and actual 17, while all
				// others get 8 and 7.5. The expected value of 12 and the date of that day show
				// that the maximum is taken from the plan values.
				if (index++ != 17) {
					rss.setValue(koords, Double.valueOf(8));
					koords[3] = "a";
					rss.setValue(koords, Double.valueOf(7.5));
				}
				else {
					rss.setValue(koords, Double.valueOf(12));
					koords[3] = "a";
					rss.setValue(koords, Double.valueOf(17));
					maxDate = dr.current();
				} 
			}
		}
		commit(rss);
		
		usage = gStorage.getMaximumUsagePercent(person);
		assertEquals(8, usage.getAlloc(), EPSILON);
		assertEquals(12, usage.getValue(), EPSILON);
		assertEquals(maxDate, usage.getWhen());
	}

    /**
     * Commits the default knowledge base and asserts success; the storage argument is not used.
     */
    private void commit(DBStorage rss) {
        assertTrue(KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase().commit());
    }

    /**
     * Starts the storage's work on the default knowledge base; writes must come after this and
     * before commit.
     */
    private void begin(DBStorage rss) {
        rss.begin(KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase());
    }

    /**
	 * Create the {@link TestSuite} for this test.
	 */
	public static Test suite() {
		return ResourcesSetup.createResourcesSetup(TestResourceGlobalStorage.class, new TestFactory() {

			@Override
			public Test createSuite(Class<? extends Test> testCase, String suiteName) {
				// Order matters: doSetup runs first, then all test methods of this class, then
				// doTearDown, and the latter two get names enriched with "Standard".
				TestSuite result = new TestSuite(suiteName);
				result.addTest(new TestResourceGlobalStorage("doSetup"));
				result.addTest(TestUtils.tryEnrichTestnames(new TestSuite(TestResourceGlobalStorage.class), "Standard"));
				result.addTest(TestUtils.tryEnrichTestnames(new TestResourceGlobalStorage("doTearDown"),
					"Standard"));

				return result;
			}
		});
	}

	/** Main-Methode fuer Tests (Kommandozeilenaufruf) */
	public static void main(String args[]) {
        // Runs the suite from the command line and logs to standard output.
        Logger.configureStdout();
        TestRunner.run(suite());
    }
}
