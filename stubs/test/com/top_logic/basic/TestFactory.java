/*
 * Stand-in for the framework's test factory type.
 */
package test.com.top_logic.basic;

import junit.framework.Test;

/**
 * Creates the suite of a test class.
 */
public interface TestFactory {

	/**
	 * The suite of the given test class, under the given name.
	 */
	Test createSuite(Class<? extends Test> testCase, String suiteName);
}
