package test.com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.basic.time.CalendarUtil;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.contact.business.PersonContact;
import com.top_logic.element.meta.AttributeOperations;
import com.top_logic.element.structured.wrap.StructuredElementWrapper;
import com.top_logic.knowledge.service.KBUtils;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.service.Transaction;
import com.top_logic.knowledge.wrap.Wrapper;
import com.top_logic.perf.db.DBStorage;
import com.top_logic.resources.model.Resource;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.storage.ResourceStorage;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import junit.framework.Assert;
import junit.framework.Test;

import test.com.top_logic.basic.DecoratedTestSetup;
import test.com.top_logic.basic.ThreadContextDecorator;
import test.com.top_logic.element.structured.DemoStructureGenerator;
import test.com.top_logic.perf.db.AbstractStorageTestCase;
import test.com.top_logic.resources.model.SkilledDemoContactGenerator;

/**
 * Some common infrastructure to generate test data that is be needed by more then one test.
 * 
 */
public class ResourceStorageTestSetup extends DecoratedTestSetup {

	/**
	 * Name of the structure that is used as base for testing.
	 */
	public static final String TEST_STRUCTURE_NAME = "projElement";

	/**
	 * How many persons should we generate
	 */
	private static final int NUM_CONTACTS = 100;

	/**
	 * How many days should we generate.
	 */
	protected static final int NUM_DAYS = 93;

	/**
	 * Create a new ResourceStorageTestSetup
	 */
	public ResourceStorageTestSetup(Test test) {
		super(ThreadContextDecorator.INSTANCE, test);
	}

	@Override
	protected void doSetUp() throws Exception {
		// Contacts must exist first, because createDemoData reads all PersonContacts to fill the
		// storage.
		setupDemoContacts();

		createDemoData();
	}

	@Override
	protected void doTearDown() throws Exception {
		// Only the storage rows are cleared here. The contacts and the project structure created
		// in doSetUp are left in place.
		removeDemoData();
	}

	/**
	 * Create some data used by different tests.
	 */
	public void createDemoData() throws Exception {
		ResourceStorage theRSS = ResourceStorage.getInstance();
		DayRange tri = createRange();
		createDemoData(theRSS, tri);
	}

	/**
	 * Create some data used by different tests.
	 */
	public static void createDemoData(ResourceStorage aStorage, DayRange tri) throws Exception {
		AbstractStorageTestCase.reset(aStorage);

		// 1. create the project structure.
		StructuredElementWrapper root = createDemoElements(tri);
		// The direct children of the root are the level-1 projects that receive the entries.
		List projects = root.getChildren(null);

		// 2. initialize the storage with some values.
		Date theDay;
		// Coordinate tuple reused for every write: [0] resource, [1] project, [2] formatted day,
		// [3] "p" for plan or "a" for actual.
		Object[] theKO = new Object[4];
		// The fixed seed makes the generated plan and actual values the same on every run.
		Random rand = new Random(9076969306111049207L);
        byte nullB = 0;
		// each person gets some projectentries for plan and actuals.
		List persons = ContactFactory.getInstance().getAllContacts("PersonContact");
		int personSize = persons.size();

		// The storage is bound to the knowledge base by begin(), so both are committed at the end:
		// storage first, then the transaction.
		Transaction theTransaction = PersistencyLayer.getKnowledgeBase().beginTransaction();
		begin(aStorage);
		for (int i = 0; i < personSize; i++) {
			// Persons are spread round-robin over the projects, person i going to project i mod
			// count. If there are no projects, the modulo throws ArithmeticException.
			Wrapper project = (Wrapper) projects.get(i % projects.size());
			Resource res = (Resource) persons.get(i);
			theKO[0] = KBUtils.getWrappedObjectName(res);
			theKO[1] = KBUtils.getWrappedObjectName(project);

			// Add the resource as project member.
			Collection projMembers = (Collection) project.getValue("Mitarbeiter");
			// The check keeps a person from being added twice to the same project's member list.
			if (!projMembers.contains(res)) {
				AttributeOperations.addValue(project, "Mitarbeiter", res);
			}

			// Each person walks the whole range from the start again.
			tri.reset();
			theDay = tri.next();
			while (null != theDay) {
				if (tri.isWorkDay()) {
					// nextInt(100) > 10 holds for 11..99, so about 89 of 100 work days get a plan
					// and an actual entry.
					if (rand.nextInt(100) > 10) {
						theKO[2] = tri.formatCurrent();
						theKO[3] = "p";
                        // plan 8 PT, 0 %
                        String uiDate = tri.getUIStringFor(theDay);
                        aStorage.setValueAt(theKO, new ResourceStorage.ResourceTuple(8.0, nullB,
                            "Plan   for '" + res.getName() + " at " + uiDate));
						theKO[3] = "a";
						// Actual hours are 7, 8 or 9.
						double worked = 7 + rand.nextInt(3);
                        aStorage.setValueAt(theKO, new ResourceStorage.ResourceTuple(worked, nullB,
                            "Actual for '" + res.getName() + " at " + uiDate));
					}
				}
				theDay = tri.next();
			}
		}
		commit(aStorage);
		theTransaction.commit();
		Assert.assertTrue(theTransaction.getState() == Transaction.COMMITTED);
		aStorage.analyzeTable();
	}

	/** 
     * Delete all test data.
     * 
     * @throws Exception
     */
    public void removeDemoData() throws Exception {
    	// remove data from this test
    	Transaction theTransaction = PersistencyLayer.getKnowledgeBase().beginTransaction();
    	ResourceStorage storage = ResourceStorage.getInstance();
		begin(storage);
    	storage.clearAll();

		commit(storage);
		theTransaction.commit();
	}

	/**
	 * Create some demo data used by different tests.
	 */
	protected static StructuredElementWrapper createDemoElements(DayRange days) throws Exception {
		Transaction theTransaction =
			PersistencyLayer.getKnowledgeBase().beginTransaction();
		DemoStructureGenerator dsg = new DatedStructureGenerator(days);
		// The fixed seed keeps the structure reproducible. The 2 is passed on as the maximum
		// depth.
		Random rand = new Random(8935713546370L); // IGNORE:MagicNumber

		StructuredElementWrapper theRoot =
			(StructuredElementWrapper) dsg.getStructure(TEST_STRUCTURE_NAME, rand, 2);

		theTransaction.commit();
		Assert.assertTrue(theTransaction.getState() == Transaction.COMMITTED);

		return theRoot;
	}

	/**
	 * Create a predefined amount of demo contacts.
	 */
	public void setupDemoContacts() {
		Transaction theTransaction =
			PersistencyLayer.getKnowledgeBase().beginTransaction();
		// The fixed seed gives the same demo contacts on every run.
		Random rand = new Random(558482096648L); // IGNORE:MagicNumber
		SkilledDemoContactGenerator sdcg = new SkilledDemoContactGenerator();
		sdcg.createDemoContacts(NUM_CONTACTS, rand);

		// also make sure we have an test dataset.
		getSkilledPerson();

		theTransaction.commit();
		Assert.assertTrue(theTransaction.getState() == Transaction.COMMITTED);
	}

	/**
	 * Creates a valid DayRange.
	 */
	public static DayRange createRange() {
		Calendar c = CalendarUtil.createCalendar(Locale.US);
		// In the US locale the week starts on Sunday, so this picks the Monday of the current
		// Sunday-based week.
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		Date today = c.getTime();
		// Adding NUM_DAYS - 1 = 92 days makes the range cover 93 days counting both ends.
		c.add(Calendar.DAY_OF_YEAR, NUM_DAYS - 1);
		Date nextDay = c.getTime();

		// The German locale is used for the range itself, as opposed to the US locale used for the
		// calendar above.
		return new DayRange(Locale.GERMAN, today, nextDay);
	}

	/**
	 * Generate or retrieve an SkilledPersonContact for the test.
	 * 
	 * @return a SkilledPersonContact that is not part of the predefined data.
	 */
	public static SkilledPersonContact getSkilledPerson() {
		// The fixed foreign key lets repeated runs find and reuse the same person instead of
		// creating a new one each time.
		SkilledPersonContact pc =
			(SkilledPersonContact) PersonContact.getByForeignKey2(PersistencyLayer.getKnowledgeBase(),
				"TestResourceStorage");

		if (pc == null) {
			pc = (SkilledPersonContact) ContactFactory.getInstance().createNewPersonContact("Hanswurst", "Helmut");
			pc.setForeignKey2("TestResourceStorage");
		}
		return pc;
	}

	/**
	 * Begin Test transaction.
	 */
	public static void begin(DBStorage storage) {
		// The knowledge base becomes the commit handler of the storage's work.
		storage.begin(PersistencyLayer.getKnowledgeBase());
	}

	/**
	 * Commit test transaction.
	 */
	public static void commit(DBStorage storage) throws SQLException {
		// Only the knowledge base is committed. The storage work begun with begin() is tied to it
		// through the commit handler.
		Assert.assertTrue(PersistencyLayer.getKnowledgeBase().commit());
	}
}
