/*
 * Stand-in for the framework's logger. It has only the switch of the log output to standard out,
 * over java.util.logging; it leaves out the framework's log configuration.
 */
package com.top_logic.basic;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;

/**
 * Global log settings.
 */
public class Logger {

	/**
	 * Sends every log message to standard out.
	 */
	public static void configureStdout() {
		java.util.logging.Logger root = java.util.logging.Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new ConsoleHandler() {
			{
				setOutputStream(System.out);
			}
		});
	}
}
