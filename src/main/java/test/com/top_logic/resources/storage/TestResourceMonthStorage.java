package test.com.top_logic.resources.storage;

import com.top_logic.basic.DateUtil;
import com.top_logic.basic.Logger;
import com.top_logic.basic.time.CalendarUtil;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.contact.business.PersonContact;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.element.structured.StructuredElementFactory;
import com.top_logic.knowledge.service.KnowledgeBaseFactory;
import com.top_logic.perf.DimensionalException;
import com.top_logic.perf.db.DBStorage;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.storage.ResourceMonthStorage;
import com.top_logic.resources.storage.ResourceStorage;

import java.util.Calendar;
import java.util.Date;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestFactory;
import test.com.top_logic.basic.TestUtils;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Test case for test the database structure of the ResourceMonthStorage dimension.
 * 
 * 
 */
public class TestResourceMonthStorage extends BasicTestCase {

    /**
     * Precision of value comparison.
     */
    protected static final double EPSILON = 1.0e-4;

    /**
     * How many months are tested.
     */
    protected static final int NUM_MONTH = 3;
    
    /**
     * The project structure for some test methods.
     * 
     */
    public static final String TEST_STRUCTURE_NAME = "projElement";

    /**
     * Create a new TestResourceMonthStorage object
     */
    public TestResourceMonthStorage(String name) {
        super(name);
    }

    /**
     * Empty setup step
     */
    public void doSetup() {
        // nothing
    }

    /**
     * Empty tear down step
     */
    public void doTearDown() {
        // nothing
    }

    /**
     * Create a date range starting at the current month's
     * beginning and ending two month later (last day included).
     */
    protected Date[] createAlignedRange() {
        // Setting the first day before adding months lets the end date be taken from the last day
        // of the last month. With NUM_MONTH = 3, a January start gives an end in March.
        Calendar cal = CalendarUtil.createCalendar();
        
        // set to first day of this month
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date thisMonth = cal.getTime();
        // cal.getTime() still carries the current time of day, so the start is also passed through
        // adjustDateToMonthBegin.
        thisMonth = DateUtil.adjustDateToMonthBegin(thisMonth);

        // set to month after next
        cal.add(Calendar.MONTH, NUM_MONTH - 1);

        // set to last day of month
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date nextMonth = cal.getTime();
        // The end is normalised the same way, so the range covers exactly NUM_MONTH whole months.
        nextMonth = DateUtil.adjustDateToMonthEnd(nextMonth);
        
        return new Date[] { thisMonth, nextMonth };
    }

    /**
     * Create a date range from the current day, adjusted to the beginning of this
     * month and the end of the month after next.
     */
    protected Date[] createRange() {
        // Unlike createAlignedRange, the day of month is left at today. Calendar.add clamps it
        // where needed: 31 December plus 2 months gives the last day of February, and the adjust
        // calls then widen both ends to whole months.
        Calendar cal = CalendarUtil.createCalendar();
        // set to first day of this month
        Date thisMonth = cal.getTime();
        thisMonth = DateUtil.adjustDateToMonthBegin(thisMonth);
        
        // set to month after next
        cal.add(Calendar.MONTH, NUM_MONTH - 1);
        Date nextMonth = cal.getTime();
        nextMonth = DateUtil.adjustDateToMonthEnd(nextMonth);
        
        return new Date[] { thisMonth, nextMonth };
    }
    
    /**
     * Test the set and get methods of the month percent storage.
     */
    public void testSetMonthPercentAligned() throws DimensionalException {
        
        ResourceStorage storage  = ResourceStorage.getInstance();
        ResourceMonthStorage rms = new ResourceMonthStorage(storage);
        
        // The lookup by foreign key reuses the person from an earlier run instead of creating a
        // new one each time.
        SkilledPersonContact pc = (SkilledPersonContact) PersonContact.getByForeignKey2(KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase(), "TestResourceMonthStorage");
        
        if (pc == null) {
            pc = (SkilledPersonContact)ContactFactory.getInstance().createNewPersonContact("Hanswurst", "Gisela");
            pc.setForeignKey2("TestResourceMonthStorage");
        }
        
        StructuredElementFactory sef = StructuredElementFactory.getInstanceForStructure(TEST_STRUCTURE_NAME);
        StructuredElement root = sef.getRoot();
        
        Date[] range = createAlignedRange();
        // One value per month of the NUM_MONTH range; 0.33 is why values are compared with
        // EPSILON.
        double[] setTo = { 1.0, 0.5, 0.33 };
        
        begin(storage);
        rms.setMonthPercent(pc, root, range[0], range[1], "p", setTo);
        commit(storage);
        
        // Read after commit(), so the values are those written to the database.
        double[] wasSetTo = rms.getMonthPercent(pc, root, range[0], range[1], "p");
        
        for (int i = 0; i < wasSetTo.length; i++) {
            assertEquals(setTo[i], wasSetTo[i], EPSILON);
        }
    }

    /**
     * Test the set and get methods of the month percent storage.
     */
    public void testSetMonthPercent() throws DimensionalException {
        
        ResourceStorage storage  = ResourceStorage.getInstance();
        ResourceMonthStorage rms = new ResourceMonthStorage(storage);
        
        // Same lookup or create as in testSetMonthPercentAligned, so both tests work on one
        // person.
        SkilledPersonContact pc = (SkilledPersonContact) PersonContact.getByForeignKey2(KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase(), "TestResourceMonthStorage");
        
        if (pc == null) {
            pc = (SkilledPersonContact)ContactFactory.getInstance().createNewPersonContact("Hanswurst", "Gisela");
            pc.setForeignKey2("TestResourceMonthStorage");
        }
        
        StructuredElementFactory sef = StructuredElementFactory.getInstanceForStructure(TEST_STRUCTURE_NAME);
        StructuredElement root = sef.getRoot();
        
        Date[] range = createRange();
        double[] setTo = { 1.0, 0.5, 0.33 };

        begin(storage);
        rms.setMonthPercent(pc, root, range[0], range[1], "p", setTo);
        commit(storage);

        double[] wasSetTo = rms.getMonthPercent(pc, root, range[0], range[1], "p");

        for (int i = 0; i < wasSetTo.length; i++) {
            assertEquals(setTo[i], wasSetTo[i], EPSILON);
        }
    }

    /**
     * Commit changes in passed storage
     */
    private void commit(DBStorage storage) {
        // The storage argument is not used; the default knowledge base is committed, and a false
        // result fails the test.
        assertTrue(KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase().commit());
    }

    /**
     * Begin transaction on passed storage
     */
    private void begin(DBStorage storage) {
        // The default knowledge base is handed to the storage as its CommitHandler; commit() then
        // commits that knowledge base.
        storage.begin(KnowledgeBaseFactory.getInstance().getDefaultKnowledgeBase());
    }

    /**
     * Runs doSetup first, then every test method, then doTearDown, all inside the resources setup.
     */
    public static Test suite() {
        return ResourcesSetup.createResourcesSetup(TestResourceMonthStorage.class, new TestFactory() {
            
            @Override
            public Test createSuite(Class<? extends Test> testCase, String suiteName) {
                TestSuite result = new TestSuite();
        
                result.addTest(new TestResourceMonthStorage("doSetup"));
        
                // new TestSuite(Class) collects only public methods whose names start with test,
                // so doSetup and doTearDown are not run twice.
                result.addTest(TestUtils.tryEnrichTestnames(new TestSuite(TestResourceMonthStorage.class), "Standard"));
        
                result.addTest(TestUtils.tryEnrichTestnames(new TestResourceMonthStorage("doTearDown"), "Standard"));
                
                return result;
            }
            
        });
    }

    public static void main(String[] args) {
        Logger.configureStdout();
        TestRunner.run(suite());
    }
}
