/*
 * Tests creating, reading and changing a work contract between a company and a person. The test
 * first gets or creates the two contacts by name, then deletes every existing contract so that the
 * list of all contracts holds only the new one. Each group of changes is committed through the
 * knowledge base before it is checked. The suite starts the currency system module around the
 * test.
 */
package test.com.top_logic.resources.model.impl;

import com.top_logic.base.services.CurrencySystem;
import com.top_logic.basic.DateUtil;
import com.top_logic.basic.Logger;
import com.top_logic.basic.time.CalendarUtil;
import com.top_logic.contact.business.AddressHolder;
import com.top_logic.contact.business.CompanyContact;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.contact.business.PersonContact;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.wrap.Wrapper;
import com.top_logic.knowledge.wrap.currency.Currency;
import com.top_logic.resources.model.WorkContract;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.model.impl.WorkContractFactory;
import com.top_logic.resources.model.impl.WorkContractWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import junit.framework.Test;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestFactory;
import test.com.top_logic.basic.module.ServiceTestSetup;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * Test class for {@link WorkContractWrapper}s
 * 
 */
public class TestWorkContractWrapper extends BasicTestCase {

	/**
	 * Constructor with name.  Just calls inherited constructor.
	 */
	public TestWorkContractWrapper(String name) {
		super(name);
	}
	
	/**
	 * Looks the company up by its name and creates it with a fixed address only when it is
	 * missing, so repeated runs reuse one company.
	 */
	public static CompanyContact createBOS(ContactFactory cf) {
		CompanyContact bos;
		String BOS = "Example Trading GmbH";
		bos = CompanyContact.getByName(BOS);
		if(bos == null){
			AddressHolder theAddress = new AddressHolder();
			theAddress.setProperty("street", "Musterweg 1");
			theAddress.setProperty("ZIPCode", "12345");
			theAddress.setProperty("city","Musterstadt");
			theAddress.setProperty("country", "DE");
			theAddress.setProperty("state", "Hässen");
			bos = cf.createNewCompanyContact(BOS, theAddress);
		}
		return bos;
	}
	
	/**
	 * Same get-or-create pattern for the employee; both branches cast, so a person found under
	 * this name that is not a SkilledPersonContact causes a ClassCastException.
	 */
	public static SkilledPersonContact createBDA(ContactFactory cf) {
		SkilledPersonContact bda;
		String NAME = "Mustermann";
		bda = (SkilledPersonContact)PersonContact.getByName(NAME);
		if(bda == null){
			bda = (SkilledPersonContact)cf.createNewPersonContact(NAME, "Max");
		}
		return bda;
	}
	
	/**
	 * Only marks each wrapper for deletion; the caller must commit afterwards, as testWorkContract
	 * does.
	 */
	public static void deleteAllWrappers(List aList){
		int size = aList.size();
		for (int i = 0; i < size; i++) {
			((Wrapper)aList.get(i)).tDelete();
		}
	}
	
	/**
	 * Tests {@link WorkContractWrapper}s
	 */
	public void testWorkContract(){
		WorkContract wc;
		KnowledgeBase theKBase;
		CompanyContact cc;
		PersonContact pc;
		
		ContactFactory cf = ContactFactory.getInstance();
		cc = createBOS(cf);
		pc = createBDA(cf);
		WorkContractFactory wcf = WorkContractFactory.getInstance();
		
		List allWCs = wcf.getAllContracts(null);
		// Removing all existing contracts first means any contract found later can only be the one
		// this test creates.
		deleteAllWrappers(allWCs);
		/*
		 * is a .tDelete() method sufficient? 
		 */
		theKBase = cc.getKnowledgeBase();
		assertTrue(theKBase.commit());
		
		Calendar cal = CalendarUtil.createCalendar();
		// The contract starts on the first day of the current year and has a null end, so it has
		// no fixed end date.
		Date start = DateUtil.adjustDateToYearBegin(cal);
		Date end   = null;
		Double hpd = Double.valueOf(8.0);
		Currency systemCurrency = Currency.getSystemCurrency();
		wc = wcf.createWorkContract(cc, pc, start, end, hpd, systemCurrency);
		
		assertTrue(theKBase.commit());
		
		allWCs = wcf.getAllContracts(null);
		assertTrue(allWCs.contains(wc));
		/*
		 * is the commit successful? And contains? Use again?
		 */
		assertEquals(cc, wc.getEmployer());
		assertEquals(pc, wc.getEmployee()); 
		assertTrue(DateUtil.sameDay(start, wc.getStart()));
		assertNull(wc.getEnd());
		// The tolerance is effectively zero, so the stored hours per day must equal exactly 8.0.
		assertEquals(hpd.doubleValue(), wc.getHoursPerDay(), 1.0E-20);
		// createWorkContract takes no salary, so a new contract must report an hourly salary of
		// 0.0.
		assertEquals(0.0, wc.getHourSalary(),1.0E-20);
		assertEquals(systemCurrency, wc.getCurrency());
		
		// setHourSalary and setEndDate are reached through the wrapper type, so the test assumes
		// the factory returns a WorkContractWrapper.
		WorkContractWrapper wcw = (WorkContractWrapper)wc;
		end = DateUtil.adjustDateToYearEnd(cal);
		wcw.setHourSalary(44);
		// The end moves to the last day of the same year as the start, because both come from the
		// same calendar.
		wcw.setEndDate(end);

		assertTrue(theKBase.commit());
		
		assertTrue(DateUtil.sameDay(end, wc.getEnd()));
		assertEquals(44.0, wc.getHourSalary(),1.0E-20);
		// The static lookup must find the contract both from the employer side and from the
		// employee side.
		assertTrue(WorkContractWrapper.getAllContracts(cc).contains(wc));
		assertTrue(WorkContractWrapper.getAllContracts(pc).contains(wc));
	}
	
	/**
	 * Builds the test suite with the currency system module set up.
	 */
	public static Test suite() {
		// The TestFactory wraps each test class's suite in a service setup that starts the
		// CurrencySystem module before the tests run.
		return ResourcesSetup.createResourcesSetup(TestWorkContractWrapper.class, new TestFactory() {
			@Override
			public Test createSuite(Class<? extends Test> testCase, String suiteName) {
				return ServiceTestSetup.createSetup(null, testCase, CurrencySystem.Module.INSTANCE);
			}
		});
	}
	
	/**
	 * Runs the test suite. 
	 */
	public static void main(String[] args){
		Logger.configureStdout();
		TestRunner.run(suite());
	}
}
