package test.com.top_logic.resources.storage;

import com.top_logic.base.time.DayRange;
import com.top_logic.element.structured.StructuredElement;
import com.top_logic.element.structured.wrap.StructuredElementWrapper;
import com.top_logic.model.TLClass;

import java.util.Date;
import java.util.Random;

import test.com.top_logic.element.structured.DemoStructureGenerator;

/**
 * Generates a demo structure whose elements carry a start and an end date.
 * 
 * 
 */
public class DatedStructureGenerator extends DemoStructureGenerator {
	/**
	 * How many toplevel projects should created at level 1.
	 */
	protected static final int NUM_TP = 10;

	/**
	 * How many subprojects should be created below each project.
	 */
	protected static final int NUM_AP = 8;

	/**
	 * How many days should be used for the test data
	 */
	protected DayRange days;

	/**
	 * Create a generator using the given day range for the element dates.
	 * 
	 */
	public DatedStructureGenerator(DayRange aDays) {
		days = aDays;
	}

	/**
	 * Depth 1 always gets NUM_TP (10) top-level projects. Deeper levels get 4 + nextInt(4), i.e. 4
	 * to 7 children each.
	 */
	protected int getWidth(Random aRand, int aDepth, int maxDepth) {
		if (aDepth == 1) {
			return NUM_TP;
		}

		return 4 + aRand.nextInt(4);
	}

	@Override
	protected StructuredElement createChild(StructuredElement aParent, Random aRand, int aDepth, int aWidth,
			TLClass type, String aTheName) throws Exception {
		// Rewinds the shared day range before each child, so the skips below start from the same
		// point for every sibling instead of adding up.
		days.reset();

		StructuredElementWrapper theSE =
			(StructuredElementWrapper) super.createChild(aParent, aRand, aDepth, aWidth, type, aTheName);

		// Only level-1 elements draw dates. Every deeper element copies its parent's dates, so a
		// subtree always shares one time range.
		if (aDepth == 1) {
            // on level 1 we generate the timerange
            Date start = days.skip(1 + aRand.nextInt(14));

			days.resetBefore(days.getEnd());
			// The argument 1 - nextInt(14) lies between -12 and 1, counted from the position set
			// by resetBefore(getEnd()).
			Date end = days.skip(1 - aRand.nextInt(14));
			theSE.setValue("Startdatum", start);
            theSE.setValue("Endedatum", end);

			// The level-1 dates are committed right away, before their children are created and
			// read them back from the parent.
			TestResourceStorage.assertTrue(theSE.getKnowledgeBase().commit());
		}
		else {
			theSE.setValue("Startdatum", aParent.getValue("Startdatum"));
			theSE.setValue("Endedatum", aParent.getValue("Endedatum"));
		}
		return theSE;
	}
}
