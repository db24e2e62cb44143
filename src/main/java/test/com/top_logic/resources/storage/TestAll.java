/*
 * Builds this package's suite by collecting its tests through the basic test helper, which logs to
 * a protocol named after this class, then rearranges them with the test utilities.
 */
package test.com.top_logic.resources.storage;

import com.top_logic.basic.LogProtocol;

import junit.framework.Test;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestUtils;

/**
 * Test suite for {@link com.top_logic.resources.storage} package.
 */
public final class TestAll {

	public static Test suite() {
		String testPackageName = TestAll.class.getPackage().getName();
		LogProtocol log = new LogProtocol(TestAll.class);
		Test theTest = BasicTestCase.createTests(testPackageName, log, true);
		TestUtils.rearrange(theTest);
		return theTest;
	}
}
