/*
 * Tests ResourceStorage, whose rows are addressed by four-part vectors of resource, project,
 * period string and value kind ("p" or "a"), through single-tuple access, object-based access, and
 * bulk count, clear, move, copy and add operations. Each test opens a transaction with
 * ResourceStorageTestSetup.begin, writes, commits and begins again before reading back, and every
 * test ends with a commit. The bulk tests fill the store with random tuples from a fixed seed, so
 * their asserted counts hold only for that seed and the range from
 * ResourceStorageTestSetup.createRange.
 */
package test.com.top_logic.resources.storage;

import com.top_logic.base.time.TimeRangeIterator;
import com.top_logic.basic.Logger;
import com.top_logic.basic.LongID;
import com.top_logic.basic.StringServices;
import com.top_logic.basic.TLID;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.element.structured.StructuredElementFactory;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.knowledge.wrap.list.FastList;
import com.top_logic.knowledge.wrap.list.FastListElement;
import com.top_logic.perf.DimensionFault;
import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.DimensionalStorage;
import com.top_logic.resources.model.impl.ResourceFactory;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.model.impl.VirtualSkillProfile;
import com.top_logic.resources.model.impl.VirtualSkillUtils;
import com.top_logic.resources.storage.ResourceStorage;
import com.top_logic.resources.storage.ResourceStorage.ResourceTuple;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestFactory;
import test.com.top_logic.basic.TestUtils;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Test case for the ResourceStorage.
 * 
 * 
 */
public class TestResourceStorage extends BasicTestCase {

	/** project objects (names) */
	private static final TLID PROJECT_1 = LongID.valueOf(15L);
	/**
	 * Each bulk test writes under its own project id (PROJECT_2 in testMoveValues, PROJECT_3 in
	 * testAddValues), so counts filtered by project see only that test's rows.
	 */
	private static final TLID PROJECT_2 = LongID.valueOf(16L);
	private static final TLID PROJECT_3 = LongID.valueOf(17L);

	/** resources objects */
	private static final TLID RESOURCE_A = LongID.valueOf(666L);
	private static final TLID RESOURCE_B = LongID.valueOf(667L);
	private static final TLID RESOURCE_C = LongID.valueOf(668L);
	private static final TLID RESOURCE_D = LongID.valueOf(670L);

	/** skills objects */
	private static final TLID SKILL_A = LongID.valueOf(671L);
	/**
	 * Skill ids are placed in the resource position of the vector, just like the resource ids.
	 */
	private static final TLID SKILL_B = LongID.valueOf(669L);

	/**
	 * Create a new TestResourceStorage object
	 */
	public TestResourceStorage(String name) {
		super(name);
	}

	public void testTuples() throws DimensionalException, SQLException {
		ResourceStorage resSt = ResourceStorage.getInstance();

		// Dimension order is resource, project, period string, value kind; the null write just
		// below clears whatever tuple this vector already holds, so the true/false results
		// asserted later start from an empty slot.
		Object[] vector = new Object[] { RESOURCE_A, PROJECT_1, "2007-123", "p" };

		ResourceStorageTestSetup.begin(resSt);
		resSt.setValueAt(vector, null);

		ResourceTuple rt = new ResourceTuple(2D, (byte) -1, "Need this Beamer for two Houres");

		// The flag byte -1 appears in hexadecimal in the string form, hence the check for 0xff.
		String s = rt.toString();
		assertContains("2.0", s);
		assertContains("0xff", s);
		assertContains("Need this Beamer", s);

		// equals on the same instance
		assertEquals(rt, rt);
		
		// set
		assertTrue(resSt.setValueAt(vector, rt));
		// setValueAt returns true only when the stored content changes; writing an equal tuple a
		// second time reports false.
		assertFalse(resSt.setValueAt(vector, rt));
		
		// Committing and beginning again makes the following read go against the committed state.
		ResourceStorageTestSetup.commit(resSt);
		ResourceStorageTestSetup.begin(resSt);

		// get
		ResourceTuple rt2 = (ResourceTuple) resSt.getTupleAt(vector);
		assertEquals(rt, rt2);
		assertEquals(2D, rt2.getVal(), 1e-20D);
		assertEquals((byte) -1, rt2.getFlag());
		assertEquals("Need this Beamer for two Houres", rt.getDescription());

		// A null description is accepted; replacing the existing tuple with this differing one is
		// an update and so returns true.
		rt = new ResourceTuple(4D, (byte) 90, null);
		
		// set / update
		assertTrue(resSt.setValueAt(vector, rt));
		assertFalse(resSt.setValueAt(vector, rt));
		
		ResourceStorageTestSetup.commit(resSt);
		ResourceStorageTestSetup.begin(resSt);

		// get
		rt2 = (ResourceTuple) resSt.getTupleAt(vector);
		assertEquals(rt, rt2);
		
		// remove
		assertTrue(resSt.setValueAt(vector, null));

		ResourceStorageTestSetup.commit(resSt);
		ResourceStorageTestSetup.begin(resSt);

		// get
		rt2 = (ResourceTuple) resSt.getTupleAt(vector);
		assertNull(rt2);

		assertFalse(resSt.setValueAt(vector, null));
		ResourceStorageTestSetup.commit(resSt);
	}

	public void testObjectAccess() throws Exception {
		ResourceStorage resSt = ResourceStorage.getInstance();
        // Values are addressed here by domain objects (person, structure root, date) instead of
        // raw id vectors.
        SkilledPersonContact pc 	  = ResourceStorageTestSetup.getSkilledPerson();
		StructuredElementFactory sef  = 
			StructuredElementFactory.getInstanceForStructure(TestResourceMonthStorage.TEST_STRUCTURE_NAME);
        StructuredElement root = sef.getRoot();

		Date today = new Date();
        
		ResourceStorageTestSetup.begin(resSt);
		resSt.setValue(pc, root, today, "p", 9.25);
		ResourceStorageTestSetup.commit(resSt);
		ResourceStorageTestSetup.begin(resSt);
		double got = resSt.getValue(pc, root, today, "p");
		assertEquals(9.25, got, 1E-20D);
		
		// A null kind makes hasValues match any kind, while "a" finds nothing because only "p" was
		// written.
		assertTrue(resSt.hasValues(pc, root, null));
		assertTrue(resSt.hasValues(pc, root, "p"));
		assertFalse(resSt.hasValues(pc, root, "a"));
		
		List persons = ContactFactory.getInstance().getAllContacts("PersonContact");
		// Any person contact serves as move target; the cast requires the first contact to be a
		// SkilledPersonContact.
		SkilledPersonContact opc = (SkilledPersonContact) persons.get(0);
		
		// moveValues returns the number of rows moved; the single value set above gives 1, and
		// afterwards pc has no "p" value while opc has one.
		int moved = resSt.moveValues(pc, opc, root, null);
		assertEquals(1, moved);
		ResourceStorageTestSetup.commit(resSt);
		ResourceStorageTestSetup.begin(resSt);
		
		assertFalse(resSt.hasValues(pc, root, "p"));
		assertTrue(resSt.hasValues(opc, root, "p"));
		
        ResourceStorageTestSetup.commit(resSt);
	}

	public void testMoveValues() throws Exception {
		ResourceStorage resSt = ResourceStorage.getInstance();

		FastList skillsList = FastList.getFastList("resources.skills");
		FastListElement skillDB2 = skillsList.getElementByName("resources.skills.database.DB2");
		// A virtual skill profile for the DB2 skill becomes one of the resources that receive
		// random values.
		VirtualSkillProfile v1 = VirtualSkillUtils.createNewVirtualSkillProfile(ResourceFactory.getInstance(), "vSkillProfile1", skillDB2);
		SkilledPersonContact p2 = ResourceStorageTestSetup.getSkilledPerson();

		// Resources are mixed: plain ids and the wrapped object names of the person and the
		// virtual profile, so counts can later be taken per wrapped name.
		Object[] resourceIds = new Object[] { RESOURCE_A, KBUtils.getWrappedObjectName(p2), RESOURCE_B, RESOURCE_C, KBUtils.getWrappedObjectName(v1), SKILL_B };

		// fixed seed for reproducible values
		final long seed = 735226194295L;
		// The order of every rand call is part of the expected counts; adding or reordering a call
		// shifts all later values and breaks the asserted totals.
		Random rand = new Random(seed);

		int count = 0;
		TimeRangeIterator range = ResourceStorageTestSetup.createRange();

		Object[] vector = new Object[4];
		// Filling with ALL before setting the project leaves no null dimension in the vector.
		Arrays.fill(vector, DimensionalStorage.ALL);

		ResourceStorageTestSetup.begin(resSt);
		vector[1] = PROJECT_2;
		for (int i = 0; i < resourceIds.length; i++) {
			vector[0] = resourceIds[i];
			while (null != range.next()) {
				vector[2] = range.formatCurrent();
				vector[3] = "p";
				// Each period gets a "p" tuple with a one-in-ten chance and, independently, an "a"
				// tuple with a one-in-ten chance.
				if (rand.nextInt(10) == 7) {
					int len = 64 + rand.nextInt(64);
					ResourceTuple rt = new ResourceTuple(7D + 2D * rand.nextDouble(), (byte) rand.nextInt(255), StringServices.getRandomString(rand, len));
					resSt.setValueAt(vector, rt);
				}
				count++;
				vector[3] = "a";
				if (rand.nextInt(10) == 3) {
					int len = 64 + rand.nextInt(64);
					ResourceTuple rt = new ResourceTuple(7D + 2D * rand.nextDouble(), (byte) rand.nextInt(255), StringServices.getRandomString(rand, len));
					resSt.setValueAt(vector, rt);
				}
				count++;
			}
			// The iterator is rewound to its start so the next resource walks the same periods.
			range.resetBefore(range.getStart());
		}
		ResourceStorageTestSetup.commit(resSt);

		ResourceStorageTestSetup.begin(resSt);
		// Update the table statistics
		resSt.analyzeTable();

		// With period and kind set to ALL, count returns every row of the virtual profile in
		// PROJECT_2.
		vector[0] = KBUtils.getWrappedObjectName(v1);
		vector[1] = PROJECT_2;
		vector[2] = DimensionalStorage.ALL;
		vector[3] = DimensionalStorage.ALL;
		int actual = resSt.count(vector);
		assertEquals(9 + 9, actual);
		vector[0] = KBUtils.getWrappedObjectName(p2);
		actual = resSt.count(vector);
		assertEquals(11 + 9, actual);

		// clear deletes the rows matched by the same vector and returns how many, which must equal
		// the count just taken.
		int deleted = resSt.clear(vector);
		assertEquals(11 + 9, deleted);
		Object[] source = new Object[] { KBUtils.getWrappedObjectName(v1), PROJECT_2, DimensionalStorage.ALL, DimensionalStorage.ALL };
		Object[] target = new Object[] { KBUtils.getWrappedObjectName(p2), PROJECT_2, DimensionalStorage.ALL, DimensionalStorage.ALL };

		// After clearing p2, all rows of the virtual profile are moved to p2, so the moved count
		// equals the profile's earlier count.
		int copied = resSt.move(source, target);
		assertEquals(9 + 9, copied);

		ResourceStorageTestSetup.commit(resSt);
		ResourceStorageTestSetup.begin(resSt);

		// The source fixes the period but leaves the kind open, while the target leaves the period
		// open but fixes the kind; copy must reject this mismatch with DimensionFault.
		source = new Object[] { KBUtils.getWrappedObjectName(v1), PROJECT_2, "2007-99", DimensionalStorage.ALL };
		target = new Object[] { KBUtils.getWrappedObjectName(p2), PROJECT_2, DimensionalStorage.ALL, "p" };

		try {
			resSt.copy(source, target);
			fail("Expected DimensionFault");
		} catch (DimensionFault e) {
			// Ok
		}
		ResourceStorageTestSetup.commit(resSt);
	}

	public void testAddValues() throws Exception {
		ResourceStorage resSt = ResourceStorage.getInstance();

		Object[] vector = new Object[4];
		Object[] resourceIds = new Object[] { RESOURCE_A, RESOURCE_B, RESOURCE_C, RESOURCE_D, SKILL_A, SKILL_B };

		// fixed seed for reproducible values
		final long seed = 735343634807L;
		Random rand = new Random(seed);

		int count = 0;
		TimeRangeIterator range = ResourceStorageTestSetup.createRange();

		ResourceStorageTestSetup.begin(resSt);
		vector[1] = PROJECT_3;
		for (int i = 0; i < resourceIds.length; i++) {
			vector[0] = resourceIds[i];
			while (null != range.next()) {
				vector[2] = range.formatCurrent();
				vector[3] = "p";
				if (rand.nextInt(10) == 7) {
					int len = 64 + rand.nextInt(64);
					ResourceTuple rt = new ResourceTuple(7D + 2D * rand.nextDouble(), (byte) rand.nextInt(255), StringServices.getRandomString(rand, len));
					resSt.setValueAt(vector, rt);
				}
				count++;
				vector[3] = "a";
				if (rand.nextInt(10) == 3) {
					int len = 64 + rand.nextInt(64);
					ResourceTuple rt = new ResourceTuple(7D + 2D * rand.nextDouble(), (byte) rand.nextInt(255), StringServices.getRandomString(rand, len));
					resSt.setValueAt(vector, rt);
				}
				count++;
			}
			range.resetBefore(range.getStart());
		}
		ResourceStorageTestSetup.commit(resSt);

		ResourceStorageTestSetup.begin(resSt);
		// Update the table statistics
		resSt.analyzeTable();

		// addValues merges the rows of SKILL_A (index 4) into RESOURCE_A (index 0) within
		// PROJECT_3 and returns the number of rows affected.
		Object[] source = new Object[] { resourceIds[4], PROJECT_3, DimensionalStorage.ALL, DimensionalStorage.ALL };
		Object[] target = new Object[] { resourceIds[0], PROJECT_3, DimensionalStorage.ALL, DimensionalStorage.ALL };

		int copied = resSt.addValues(source, target);
		assertEquals(9 + 7, copied);

		// Second merge, SKILL_B into RESOURCE_C; its expected count again follows from the fixed
		// seed and range.
		source = new Object[] { resourceIds[5], PROJECT_3, DimensionalStorage.ALL, DimensionalStorage.ALL };
		target = new Object[] { resourceIds[2], PROJECT_3, DimensionalStorage.ALL, DimensionalStorage.ALL };

		copied = resSt.addValues(source, target);
		assertEquals(7 + 14, copied);
		ResourceStorageTestSetup.commit(resSt);
	}

	public static Test suite() {
		return ResourcesSetup.createResourcesSetup(TestResourceStorage.class, new TestFactory() {

			@Override
			public Test createSuite(Class<? extends Test> testCase, String suiteName) {
				// Tests are added by name in a fixed order and the whole suite is wrapped in
				// ResourceStorageTestSetup inside the resources setup.
				TestSuite result = new TestSuite(suiteName);
		        
				result.addTest(TestUtils.tryEnrichTestnames(new TestResourceStorage("testTuples"), "Standard"));
				result.addTest(TestUtils.tryEnrichTestnames(new TestResourceStorage("testObjectAccess"), "Standard"));
				result.addTest(TestUtils.tryEnrichTestnames(new TestResourceStorage("testMoveValues"), "Standard"));
				result.addTest(TestUtils.tryEnrichTestnames(new TestResourceStorage("testAddValues"), "Standard"));
		        
				return new ResourceStorageTestSetup(result);
			}

		});
	}

	/**
	 * Sends log output to standard output and runs the suite with the text runner.
	 */
	public static void main(String[] args) {
		Logger.configureStdout();
		TestRunner.run(suite());
	}
}
