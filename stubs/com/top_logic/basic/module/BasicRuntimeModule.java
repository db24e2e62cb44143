/*
 * Stand-in for the framework's runtime modules: a service with a start-up and a shut-down. It
 * leaves out configuration and the dependencies between modules.
 */
package com.top_logic.basic.module;

/**
 * A service that is started and shut down as a whole.
 */
public abstract class BasicRuntimeModule {

	private boolean _active;

	/**
	 * Whether the module is started.
	 */
	public boolean isActive() {
		return _active;
	}

	/**
	 * Starts the module.
	 */
	public void startUp() throws Exception {
		doStartUp();
		_active = true;
	}

	/**
	 * Shuts the module down.
	 */
	public void shutDown() throws Exception {
		_active = false;
		doShutDown();
	}

	/**
	 * Hook that starts the service.
	 */
	protected void doStartUp() throws Exception {
		// Nothing to start.
	}

	/**
	 * Hook that ends the service.
	 */
	protected void doShutDown() throws Exception {
		// Nothing to end.
	}
}
