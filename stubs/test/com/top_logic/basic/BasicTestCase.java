/*
 * Stand-in for the framework's base test case: collecting the suites of a package from the class
 * path (class directories only, no jars) and a text assertion. It leaves out the rest.
 */
package test.com.top_logic.basic;

import com.top_logic.basic.LogProtocol;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.stream.Stream;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Base class of test cases.
 */
public abstract class BasicTestCase extends TestCase {

	/**
	 * Creates the test running the method of the given name.
	 */
	public BasicTestCase(String name) {
		super(name);
	}

	/**
	 * Fails unless the given text contains the given part.
	 */
	public static void assertContains(String part, String text) {
		assertTrue("'" + part + "' not in '" + text + "'", text.contains(part));
	}

	/**
	 * The tests of the classes in the given package (and below it where recursive) whose name
	 * starts with "Test", but for TestAll: each class's suite() where it has one, else its test
	 * methods. A class that fails to load adds a failing test and is logged.
	 */
	public static Test createTests(String packageName, LogProtocol log, boolean recursive) {
		TestSuite result = new TestSuite(packageName);
		TreeSet<String> classNames = new TreeSet<>();
		try {
			Enumeration<URL> roots = BasicTestCase.class.getClassLoader().getResources(packageName.replace('.', '/'));
			while (roots.hasMoreElements()) {
				Path root = Paths.get(roots.nextElement().toURI());
				try (Stream<Path> files = recursive ? Files.walk(root) : Files.list(root)) {
					files.map(file -> root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), "."))
						.filter(name -> name.matches("(.*\\.)?Test[^.$]*\\.class") && !name.matches("(.*\\.)?TestAll\\.class"))
						.forEach(name -> classNames.add(packageName + "." + name.substring(0, name.length() - 6)));
				}
			}
		} catch (Exception ex) {
			log.error("Reading package " + packageName + " failed.", ex);
			result.addTest(TestSuite.warning("Reading package " + packageName + " failed: " + ex));
		}
		for (String className : classNames) {
			try {
				Class<?> testClass = Class.forName(className);
				result.addTest(hasSuite(testClass) ? (Test) testClass.getMethod("suite").invoke(null)
					: new TestSuite(testClass.asSubclass(TestCase.class)));
			} catch (Exception ex) {
				log.error("Loading tests of " + className + " failed.", ex);
				result.addTest(TestSuite.warning("Loading tests of " + className + " failed: " + ex));
			}
		}
		return result;
	}

	private static boolean hasSuite(Class<?> testClass) {
		return Stream.of(testClass.getMethods()).anyMatch(method -> method.getName().equals("suite")
			&& method.getParameterCount() == 0);
	}
}
