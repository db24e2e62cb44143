package test.com.top_logic.resources.model;

import com.top_logic.basic.Logger;
import com.top_logic.resources.model.SkillResolver;

import java.util.List;

import junit.framework.Test;
import junit.textui.TestRunner;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.resources.ResourcesSetup;

/**
 * This is the test case for {@link SkillResolver}.
 */
public class TestSkillResolver extends BasicTestCase {

	/**
	 * Create a new TestSkillResolver
	 * 
	 * @param name
	 *        name of test method
	 */
	public TestSkillResolver(String name) {
		super(name);
	}
	
	public void testGetSkillsFor() {
		SkillResolver sk = SkillResolver.getSkillResolver();
		// With null, the resolver returns 12 skills; this count is tied to the configured skill
		// list and must change with it.
		List skills = sk.getSkillsFor(null);
		assertEquals(12,skills.size());
	}
	
	/**
	 * The suite to run the test.
	 */
	public static Test suite() {
		return ResourcesSetup.createResourcesSetup(TestSkillResolver.class);
	}

	/**
	 * Main function.
	 * 
	 * @param args is ignored
	 */
	public static void main(String ... args) {
		Logger.configureStdout();
		TestRunner.run(suite());
	}
}
