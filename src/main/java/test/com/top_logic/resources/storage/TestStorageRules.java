/*
 * Checks two rules of ResourceStorage that planning depends on: copying one person's values onto
 * another person, and the capacity distance of a person over a range. Each test writes values
 * through ResourceStorage.getInstance(). It then checks the sums against hand-counted numbers.
 * Both tests fetch the "projElement" root, which its factory finds again after the first creation.
 */
package test.com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.element.structured.StructuredElementFactory;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.perf.DimensionalStorage;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.storage.CapacityDistance;
import com.top_logic.resources.storage.ResourceStorage;
import com.top_logic.resources.storage.ResourceStorage.ResourceTuple;

import java.util.Date;
import java.util.Locale;

import junit.framework.Test;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Rules of the {@link ResourceStorage} values that the planning rests on.
 */
public class TestStorageRules extends BasicTestCase {

	/**
	 * Milliseconds in one day, 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	public TestStorageRules(String name) {
		super(name);
	}

	/**
	 * Added values sum onto the target's entry of the same day and type, and make one where there is
	 * none.
	 */
	public void testAddValuesSumsOntoTarget() throws Exception {
		ResourceStorage storage = ResourceStorage.getInstance();
		SkilledPersonContact from = (SkilledPersonContact) ContactFactory.getInstance().createNewPersonContact("A", "B");
		SkilledPersonContact to = (SkilledPersonContact) ContactFactory.getInstance().createNewPersonContact("C", "D");
		StructuredElement root = StructuredElementFactory.getInstanceForStructure("projElement").getRoot();
		Date today = new Date();
		Date tomorrow = new Date(today.getTime() + DAY);
		// The source person has 2 today and 3 tomorrow, and the target person has 5 today, all of
		// type "p".
		storage.setValue(from, root, today, "p", 2);
		storage.setValue(from, root, tomorrow, "p", 3);
		storage.setValue(to, root, today, "p", 5);

		// The two ALL entries match every day and every type, so the key selects all of the source
		// person's values on the root.
		Object[] source = { KBUtils.getWrappedObjectName(from), KBUtils.getWrappedObjectName(root), DimensionalStorage.ALL, DimensionalStorage.ALL };
		Object[] target = { KBUtils.getWrappedObjectName(to), KBUtils.getWrappedObjectName(root), DimensionalStorage.ALL, DimensionalStorage.ALL };
		// Both source entries match, so addValues answers 2.
		assertEquals(2, storage.addValues(source, target));
		// The existing 5 plus the added 2 gives 7.
		assertEquals(7.0, storage.getValue(to, root, today, "p"), 1e-9);
		// The target had no entry tomorrow, so the result is just the source's 3.
		assertEquals(3.0, storage.getValue(to, root, tomorrow, "p"), 1e-9);
		// Adding leaves the source entries unchanged.
		assertEquals(2.0, storage.getValue(from, root, today, "p"), 1e-9);
	}

	/**
	 * The capacity distance counts the planned hours inside its range only, not actual hours nor
	 * those outside it.
	 */
	public void testCapacityCountsPlanInRangeOnly() throws Exception {
		ResourceStorage storage = ResourceStorage.getInstance();
		SkilledPersonContact person = (SkilledPersonContact) ContactFactory.getInstance().createNewPersonContact("E", "F");
		StructuredElement root = StructuredElementFactory.getInstanceForStructure("projElement").getRoot();
		DayRange week = new DayRange(Locale.GERMAN, new Date(), new Date(System.currentTimeMillis() + 6 * DAY));
		// Only this planned 4 and the planned 1 below lie inside the week: the 8 has type "a", and
		// the 16 falls two days after the end.
		storage.setValue(person, root, week.getStart(), "p", 4);
		storage.setValue(person, root, week.getEnd(), "a", 8);
		storage.setValue(person, root, new Date(week.getEnd().getTime() + 2 * DAY), "p", 16);
		// The key uses the day format of DayRange and the element "17" instead of the root.
		storage.setValueAt(new Object[] { KBUtils.getWrappedObjectName(person), "17", DayRange.format(week.getEnd()), "p" },
			new ResourceTuple(1, (byte) 0, null));

		// 4 + 1 = 5.
		assertEquals(5.0, new CapacityDistance(week.getStart(), week.getEnd()).distance(person, person), 1e-9);
	}

	public static Test suite() {
		return ResourcesSetup.createResourcesSetup(TestStorageRules.class);
	}
}
