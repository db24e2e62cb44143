/*
 * Stand-in for the framework's test utilities: ordering and naming suites. It leaves out the rest.
 */
package test.com.top_logic.basic;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Utilities for suites.
 */
public class TestUtils {

	/**
	 * Orders the tests of the given suite by name.
	 */
	@SuppressWarnings("unchecked")
	public static void rearrange(Test test) {
		if (test instanceof TestSuite) {
			try {
				// JUnit's TestSuite offers no way to reorder its tests.
				Field tests = TestSuite.class.getDeclaredField("fTests");
				tests.setAccessible(true);
				((Vector<Test>) tests.get(test)).sort(Comparator.comparing(String::valueOf));
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("Cannot reorder " + test, ex);
			}
		}
	}

	/**
	 * Adds the given suffix to the name of the given test where it is a suite (a test case's name
	 * is its method, so it stays), and answers the test.
	 */
	public static Test tryEnrichTestnames(Test test, String suffix) {
		if (test instanceof TestSuite) {
			TestSuite suite = (TestSuite) test;
			suite.setName(suite.getName() + " " + suffix);
		}
		return test;
	}
}
