/*
 * Stand-in for the framework's test factory that hands on to another one.
 */
package test.com.top_logic.basic;

import junit.framework.Test;

/**
 * A {@link TestFactory} that hands on to another one; subclasses wrap its suites.
 */
public class TestFactoryProxy implements TestFactory {

	private final TestFactory _inner;

	/**
	 * Creates a proxy of the given factory.
	 */
	public TestFactoryProxy(TestFactory inner) {
		_inner = inner;
	}

	@Override
	public Test createSuite(Class<? extends Test> testCase, String suiteName) {
		return _inner.createSuite(testCase, suiteName);
	}
}
