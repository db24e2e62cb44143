/*
 * Stand-in for the framework's knowledge base setup: it starts a new in-memory knowledge base from
 * the module's settings file around its suite and drops it afterwards. With setCreateTables(false)
 * it keeps a knowledge base that is already there (and starts one where none is).
 */
package test.com.top_logic.knowledge;

import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;

import junit.extensions.TestSetup;
import junit.framework.Test;

import test.com.top_logic.basic.TestFactory;

/**
 * Runs a suite with a knowledge base.
 */
public class KBSetup extends TestSetup {

	private static boolean _createTables = true;

	private KBSetup(Test test) {
		super(test);
	}

	/**
	 * Whether each setup starts a new knowledge base and drops it afterwards.
	 */
	public static void setCreateTables(boolean createTables) {
		_createTables = createTables;
	}

	/**
	 * The suite that the given factory makes for the given class, with a knowledge base.
	 */
	public static Test getKBTest(Class<? extends Test> testClass, TestFactory factory) {
		return new KBSetup(factory.createSuite(testClass, testClass.getName()));
	}

	@Override
	protected void setUp() {
		if (_createTables || PersistencyLayer.getKnowledgeBase() == null) {
			PersistencyLayer.setKnowledgeBase(new KnowledgeBase());
		}
	}

	@Override
	protected void tearDown() {
		if (_createTables) {
			PersistencyLayer.setKnowledgeBase(null);
		}
	}
}
