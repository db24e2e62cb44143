/*
 * Builds one JUnit suite from the tests found for this class's own package, logs through a
 * protocol tied to this class, and rearranges the suite before returning it.
 */
package test.com.top_logic.resources.model.impl;

import com.top_logic.basic.LogProtocol;

import junit.framework.Test;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestUtils;

/**
 * TestSuite that runs all (public) tests.
 * 
 */
@SuppressWarnings("javadoc")
public final class TestAll {
    public static Test suite() {
		String testPackageName = TestAll.class.getPackage().getName();
		LogProtocol log = new LogProtocol(TestAll.class);
		Test allTests = BasicTestCase.createTests(testPackageName, log, true);
		TestUtils.rearrange(allTests);
		return allTests;
	}
}
