/*
 * Stand-in for the framework's setup that starts runtime modules around a test. It starts the
 * given modules that are not up yet and shuts those down afterwards; it leaves out the
 * dependencies between modules.
 */
package test.com.top_logic.basic.module;

import com.top_logic.basic.module.BasicRuntimeModule;

import java.util.ArrayDeque;
import java.util.Deque;

import junit.framework.Test;

import test.com.top_logic.basic.DecoratedTestSetup;
import test.com.top_logic.basic.DefaultTestFactory;
import test.com.top_logic.basic.ThreadContextDecorator;

/**
 * Runs a test with the given modules started.
 */
public class ServiceTestSetup extends DecoratedTestSetup {

	private final BasicRuntimeModule[] _modules;

	private final Deque<BasicRuntimeModule> _started = new ArrayDeque<>();

	private ServiceTestSetup(ThreadContextDecorator decorator, Test test, BasicRuntimeModule[] modules) {
		super(decorator, test);
		_modules = modules;
	}

	/**
	 * The given test with the given modules started.
	 */
	public static Test createSetup(Test test, BasicRuntimeModule... modules) {
		return new ServiceTestSetup(null, test, modules);
	}

	/**
	 * The test methods of the given class with the given modules started, set up through the given
	 * decorator (none for <code>null</code>).
	 */
	public static Test createSetup(ThreadContextDecorator decorator, Class<? extends Test> testCase,
			BasicRuntimeModule... modules) {
		return new ServiceTestSetup(decorator, DefaultTestFactory.INSTANCE.createSuite(testCase, testCase.getName()), modules);
	}

	@Override
	protected void doSetUp() throws Exception {
		for (BasicRuntimeModule module : _modules) {
			if (!module.isActive()) {
				module.startUp();
				_started.push(module);
			}
		}
	}

	@Override
	protected void doTearDown() throws Exception {
		while (!_started.isEmpty()) {
			_started.pop().shutDown();
		}
	}
}
