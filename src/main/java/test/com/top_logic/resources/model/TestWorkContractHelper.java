/*
 * Checks how WorkContractHelper turns work contracts into hours per day and per month. With a null
 * resource, the expected values match a fallback of 8 hours on each weekday and none at weekends.
 * The other tests create a company and a person, delete every existing contract and commit. They
 * then add contracts and compare daily arrays and sums against hand-counted weekdays. suite() runs
 * the class with a factory that starts the currency system module.
 */
package test.com.top_logic.resources.model;

import com.top_logic.base.services.CurrencySystem;
import com.top_logic.base.time.DayRange;
import com.top_logic.basic.DateUtil;
import com.top_logic.basic.Logger;
import com.top_logic.basic.time.CalendarUtil;
import com.top_logic.contact.business.CompanyContact;
import com.top_logic.contact.business.ContactFactory;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.wrap.currency.Currency;
import com.top_logic.resources.model.WorkContractHelper;
import com.top_logic.resources.model.impl.SkilledPersonContact;
import com.top_logic.resources.model.impl.WorkContractFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import junit.framework.Test;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestFactory;
import test.com.top_logic.basic.module.ServiceTestSetup;
import test.com.top_logic.knowledge.KBSetup;
import test.com.top_logic.resources.ResourcesSetup;
import test.com.top_logic.resources.model.impl.TestWorkContractWrapper;

/**
 * Test case for {@link com.top_logic.resources.model.WorkContractHelper}
 * 
 */

public class TestWorkContractHelper extends BasicTestCase {

	public TestWorkContractHelper(String name) {
		super(name);
	}

	/**
	 * Tests the correct return of fallback data in case of absence of a Resource-Object
	 * 
	 */
	public void testFallbackHoursForResource() {
		Date today = new Date();
		// Six days in milliseconds is 518,400,000, which stays within int range. Counted
		// inclusively, the range covers 7 days.
		Date nextWeek = new Date(today.getTime() + 6 * 24 * 60 * 60 * 1000);

		// A null resource takes the fallback path.
		double[] hoursArray = WorkContractHelper.getHoursForResource(null, today, nextWeek);

		assertEquals(7, hoursArray.length);

		double hoursSum = 0.0d;

		for (int h = 0; h < hoursArray.length; h++) {
			hoursSum += hoursArray[h];
		}
		// Any 7 consecutive days contain exactly 5 weekdays, so the sum is 5 × 8 = 40.
		assertEquals(40.0, hoursSum, 0.00000000000000000001);
	}

	/**
	 * Tests the correct calculation of almost simple worktime when associated workhours for a
	 * resource.
	 * 
	 */
	public void testSimpleHoursForResource() {

		ContactFactory cf = ContactFactory.getInstance();

		CompanyContact cc = TestWorkContractWrapper.createBOS(cf);

		SkilledPersonContact pc = TestWorkContractWrapper.createBDA(cf);

		WorkContractFactory wcf = WorkContractFactory.getInstance();

		// Delete all existing WorkContract-objects
		List allWCs = wcf.getAllContracts(null);
		// Removes all contracts so that only the ones created in this test add hours.
		TestWorkContractWrapper.deleteAllWrappers(allWCs);

		KnowledgeBase theKBase = cc.getKnowledgeBase();

		assertTrue(theKBase.commit());

		Date today = new Date();
		Date nextWeek = new Date(today.getTime() + 6 * 24 * 60 * 60 * 1000);

		// create a WorkContract
		Calendar cal = CalendarUtil.createCalendar();
		// The contract starts at the beginning of the current year and has no end, so it covers
		// today through next week.
		Date start = DateUtil.adjustDateToYearBegin(cal, today);
		Date end = null;
		Double hpd = 8.0d;
		Currency systemCurrency = Currency.getSystemCurrency();

		wcf.createWorkContract(cc, pc, start, end, hpd, systemCurrency);

		assertTrue(theKBase.commit());

		double[] hoursArray = WorkContractHelper.getHoursForResource(pc, today, nextWeek);

		assertEquals(7, hoursArray.length);

		double hoursSum = 0.0d;

		for (int h = 0; h < hoursArray.length; h++) {
			hoursSum += hoursArray[h];
		}
		// Five weekdays at 8 hours per day gives 40.
		assertEquals(40.0, hoursSum, 0.00000000000000000001);
	}

	/**
	 * Tests the correct calculation of complex worktime when associated workhours for a resource. -
	 * Also tests if the workhours are spread correctly over weeknumbers.
	 * 
	 */
	public void testComplexHoursForResource() {

		ContactFactory cf = ContactFactory.getInstance();

		CompanyContact cc = TestWorkContractWrapper.createBOS(cf);

		SkilledPersonContact pc = TestWorkContractWrapper.createBDA(cf);

		WorkContractFactory wcf = WorkContractFactory.getInstance();

		// Delete all existing WorkContract-objects
		List allWCs = wcf.getAllContracts(null);
		TestWorkContractWrapper.deleteAllWrappers(allWCs);

		KnowledgeBase theKBase = cc.getKnowledgeBase();

		assertTrue(theKBase.commit());

		// Six Sundays, one week apart, become the boundaries for the two contracts and the query.
		Calendar cal = CalendarUtil.createCalendar(Locale.GERMAN);

		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		Date week1 = DateUtil.adjustTime(cal, 12, 0, 0, 0);
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		Date week2 = cal.getTime();
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		Date week3 = cal.getTime();
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		Date week4 = cal.getTime();
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		Date week5 = cal.getTime();
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		Date week6 = cal.getTime();
		Currency systemCurrency = Currency.getSystemCurrency();

		// create 2 WorkContracts
		// sunday - sunday
		wcf.createWorkContract(cc, pc, week2, week3, 4d, systemCurrency);

		// sunday - sunday
		wcf.createWorkContract(cc, pc, week4, week5, 8d, systemCurrency);

		assertTrue(theKBase.commit());

		// week1 to week6 spans 35 days; counted inclusively, the array has 36 entries.
		double[] hoursArray = WorkContractHelper.getHoursForResource(pc, week1, week6);

		// complete weeks are requested (1st sunday - 6th sunday), one entry per day: 36 days
		assertEquals(36, hoursArray.length);

		double hoursSum = 0.0d;

		for (int h = 0; h < hoursArray.length; h++) {
			hoursSum += hoursArray[h];
		}
		// The weekdays of the first contract give 5 × 4 = 20 and those of the second give 5 × 8 =
		// 40, so 60 in total. Days outside both contracts add nothing, not the fallback.
		assertEquals(60.0, hoursSum, 0.00000000000000000001);

		// Summing over a DayRange with the same bounds must match the per-day total.
		double hoursSum2 = WorkContractHelper.getSumHoursForResource(pc, new DayRange(Locale.GERMAN, week1, week6));

		assertEquals(60.0, hoursSum2, 0.00000000000000000001);
	}

	public void testGetHoursForResourceInvalid() {
		Date today = new Date();
		Date nextWeek = new Date(today.getTime() + 6 * 24 * 60 * 60 * 1000);

		try {
			// The bounds are deliberately swapped.
			WorkContractHelper.getHoursForResource(null, nextWeek, today);
		} catch (IllegalArgumentException ile) {
			// ignore - still testing
		}
	}

	public void testGetMonthHoursForPersonAligned() {
		// Tests using automatic creation of fallback (40 hours over 5 workdays)

		// 1. February 2006 is a Wednesday
		Calendar cal = CalendarUtil.createCalendar();
		cal.set(2006, Calendar.FEBRUARY, 1);
		Date start = cal.getTime();
		// 30. April 2006 is a Sunday
		cal.add(Calendar.MONTH, 2);
		// Adding two months to 1 February gives 1 April, and the actual maximum moves the date to
		// 30 April.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date end = cal.getTime();

		double[] monthHours = WorkContractHelper.getMonthHoursForResource(null, start, end);

		assertEquals(3, monthHours.length);
		// February 2006 has 20 weekdays (160 hours), March 23 (184) and April 20 (160), counting 8
		// hours each.
		assertEquals(160.0, monthHours[0], (0.00000000000000000001));
		assertEquals(184.0, monthHours[1], (0.00000000000000000001));
		assertEquals(160.0, monthHours[2], (0.00000000000000000001));

		// 1. October 2007 is a Monday
		cal.set(2007, Calendar.OCTOBER, 12);
		// The day is reset to the 1st, so the range starts on 1 October and ends on 31 December.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
		start = cal.getTime();
		// 31. December 2007 is a Monday
		cal.add(Calendar.MONTH, 2);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		end = cal.getTime();

		monthHours = WorkContractHelper.getMonthHoursForResource(null, start, end);

		assertEquals(3, monthHours.length);
		// October 2007 has 23 weekdays (184 hours), November 22 (176) and December 21 (168).
		assertEquals(184.0, monthHours[0], (0.00000000000000000001));
		assertEquals(176.0, monthHours[1], (0.00000000000000000001));
		assertEquals(168.0, monthHours[2], (0.00000000000000000001));
	}

	public void testGetMonthHoursForPerson() {
		// Tests using automatic creation of fallback (40 hours over 5 workdays)

		// 10. February 2006 is a Friday
		Calendar cal = CalendarUtil.createCalendar();
		cal.set(2006, Calendar.FEBRUARY, 10);
		Date start = cal.getTime();
		// 10. April 2006 is a Monday
		cal.add(Calendar.MONTH, 2);
		// The end date, 10 April, is counted as well.
		Date end = cal.getTime();

		double[] monthHours = WorkContractHelper.getMonthHoursForResource(null, start, end);

		assertEquals(3, monthHours.length);
		// February 10 to 28 holds 13 weekdays (104 hours), March 23 (184), and April 1 to 10 holds
		// 6 (48).
		assertEquals(104.0, monthHours[0], (0.00000000000000000001));
		assertEquals(184.0, monthHours[1], (0.00000000000000000001));
		assertEquals(48.0, monthHours[2], (0.00000000000000000001));

		// 12. October 2007 is a Friday
		cal.set(2007, Calendar.OCTOBER, 12);
		start = cal.getTime();
		// 12. December 2007 is a Wednesday
		cal.add(Calendar.MONTH, 2);
		end = cal.getTime();

		monthHours = WorkContractHelper.getMonthHoursForResource(null, start, end);

		assertEquals(3, monthHours.length);
		// October 12 to 31 holds 14 weekdays (112 hours), November 22 (176), and December 1 to 12
		// holds 8 (64).
		assertEquals(112.0, monthHours[0], (0.00000000000000000001));
		assertEquals(176.0, monthHours[1], (0.00000000000000000001));
		assertEquals(64.0, monthHours[2], (0.00000000000000000001));
	}

	public static Test suite() {
		return ResourcesSetup.createResourcesSetup(TestWorkContractHelper.class,
			new TestFactory() {
				@Override
				public Test createSuite(Class<? extends Test> testCase, String suiteName) {
					// This suite becomes the innermost layer. The ResourcesSetup proxy wraps it in
					// ResourceStorageSetup and a setup for the DB storage and meta-attribute
					// modules.
					return ServiceTestSetup.createSetup(null, testCase, CurrencySystem.Module.INSTANCE);
				}
			});	
	}
	
	public static void main(String [] arg) {
		// Table creation is switched off before the suite is built and run.
		KBSetup.setCreateTables(false);
		Logger.configureStdout();
		TestRunner.run(suite());
	}
}
