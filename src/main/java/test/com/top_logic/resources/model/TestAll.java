/*
 * Builds one suite from every test found in this package and its subpackages, logging through a
 * protocol tied to this class, then reorders it with TestUtils.rearrange before returning it to
 * JUnit.
 */
package test.com.top_logic.resources.model;

import com.top_logic.basic.LogProtocol;

import junit.framework.Test;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.TestUtils;

/**
 * Test all classes in this and sub packages.
 * 
 */
public final class TestAll {

	public static Test suite() {
		String testPackageName = TestAll.class.getPackage().getName();
		LogProtocol log = new LogProtocol(TestAll.class);
		Test allTests = BasicTestCase.createTests(testPackageName, log, true);
		TestUtils.rearrange(allTests);
		return allTests;
	}

}
