/*
 * Stand-in for the framework's logger. It has only the switch of the log output to standard out,
 * over java.util.logging; it leaves out the framework's log configuration.
 */
package com.top_logic.basic;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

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
		root.addHandler(new StreamHandler(System.out, new SimpleFormatter()) {
			@Override
			public synchronized void publish(LogRecord record) {
				super.publish(record);
				flush();
			}

			@Override
			public synchronized void close() {
				// Standard out stays open.
				flush();
			}
		});
	}
}
