/*
 * Stand-in for the framework's decorator that runs a setup inside a thread context (a session). The
 * stand-in has no thread context, so it runs the action as it is.
 */
package test.com.top_logic.basic;

/**
 * Runs setup actions in a thread context.
 */
public class ThreadContextDecorator {

	/**
	 * The single instance.
	 */
	public static final ThreadContextDecorator INSTANCE = new ThreadContextDecorator();

	/**
	 * A setup action.
	 */
	public interface Action {

		/**
		 * Does the action.
		 */
		void run() throws Exception;
	}

	/**
	 * Runs the given action.
	 */
	public void run(Action action) throws Exception {
		action.run();
	}
}
