/*
 * Wraps a test in the thread-context decorator. Before the test runs it fetches the shared
 * resource storage and resets it through the storage test helper. After the test it drops that
 * storage's table and releases the reference.
 */
package test.com.top_logic.resources.storage;

import com.top_logic.resources.storage.ResourceStorage;

import junit.framework.Test;

import test.com.top_logic.basic.DecoratedTestSetup;
import test.com.top_logic.basic.ThreadContextDecorator;
import test.com.top_logic.perf.db.AbstractStorageTestCase;

/**
 * Test setup for tests that need an opened storage.
 * 
 *
 */
public class ResourceStorageSetup extends DecoratedTestSetup {

	private ResourceStorage storage;

	/**
	 * Create a new ResourceStorageSetup 
	 */
	public ResourceStorageSetup(Test test) {
		super(ThreadContextDecorator.INSTANCE, test);
	}

	@Override
	protected void doSetUp() throws Exception {
		storage = ResourceStorage.getInstance();

		AbstractStorageTestCase.reset(storage);
	}

	@Override
	protected void doTearDown() throws Exception {
		// Relies on doSetUp having assigned storage; if setup failed before that, storage is still
		// null here.
		storage.dropTable();
		storage = null;
	}

}
