package test.com.top_logic.resources;

import com.top_logic.basic.module.BasicRuntimeModule;
import com.top_logic.element.meta.kbbased.WrapperMetaAttributeUtil;
import com.top_logic.perf.db.DBStorageRegistry;

import junit.framework.Test;

import test.com.top_logic.basic.DefaultTestFactory;
import test.com.top_logic.basic.TestFactory;
import test.com.top_logic.basic.TestFactoryProxy;
import test.com.top_logic.basic.module.ServiceTestSetup;
import test.com.top_logic.knowledge.KBSetup;
import test.com.top_logic.resources.storage.ResourceStorageSetup;

/**
 * The class {@link ResourcesSetup} defines standard setup for test cases in the resources module.
 * 
 */
public class ResourcesSetup {

	/**
	 * Creates a test setup with the provided one as "wrapped" test.
	 * 
	 * @see #createResourcesSetup(Class, TestFactory)
	 */
	public static Test createResourcesSetup(final Class<? extends Test> wrapped) {
		// Uses the default factory, so each test class is wrapped exactly as in the two-argument
		// variant.
		return createResourcesSetup(wrapped, DefaultTestFactory.INSTANCE);
	}

	/**
	 * Creates a test setup with the provided one as "wrapped" test.
	 * 
	 * @param testClass
	 *        Is the test-case the should be wrapped in the returned test.
	 * @param testFactory
	 *        Is responsible to create the actual wrapped test.
	 * 
	 */
	public static Test createResourcesSetup(final Class<? extends Test> testClass, TestFactory testFactory) {
		// The knowledge base setup is outermost; each suite from the given factory is wrapped in
		// the resource storage setup and then in a setup for the two modules.
		return KBSetup.getKBTest(testClass, new TestFactoryProxy(testFactory) {

			@Override
			public Test createSuite(Class<? extends Test> testCase, String suiteName) {
				Test test = super.createSuite(testCase, suiteName);
				// Resource storage is set up inside the module setup, so it runs with both modules
				// started.
				test = new ResourceStorageSetup(test);
				return ServiceTestSetup.createSetup(test, new BasicRuntimeModule[] {
					DBStorageRegistry.Module.INSTANCE,
					WrapperMetaAttributeUtil.Module.INSTANCE, });
			}
		});
	}

}
