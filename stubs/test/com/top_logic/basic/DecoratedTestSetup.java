/*
 * Stand-in for the framework's test setup whose set-up and tear-down run through a decorator.
 */
package test.com.top_logic.basic;

import junit.extensions.TestSetup;
import junit.framework.Test;

/**
 * A test setup whose {@link #doSetUp()} and {@link #doTearDown()} run through a
 * {@link ThreadContextDecorator}, or directly where it has none.
 */
public abstract class DecoratedTestSetup extends TestSetup {

	private final ThreadContextDecorator _decorator;

	/**
	 * Creates a setup around the given test.
	 */
	public DecoratedTestSetup(ThreadContextDecorator decorator, Test test) {
		super(test);
		_decorator = decorator;
	}

	@Override
	protected final void setUp() throws Exception {
		run(this::doSetUp);
	}

	@Override
	protected final void tearDown() throws Exception {
		run(this::doTearDown);
	}

	private void run(ThreadContextDecorator.Action action) throws Exception {
		if (_decorator == null) {
			action.run();
		} else {
			_decorator.run(action);
		}
	}

	/**
	 * Sets up before the test.
	 */
	protected abstract void doSetUp() throws Exception;

	/**
	 * Cleans up after the test.
	 */
	protected abstract void doTearDown() throws Exception;
}
