/*
 * Stand-in for the framework's access to the knowledge base: it holds the one current in-memory
 * store, which the KBSetup stand-in installs. It leaves out configuration.
 */
package com.top_logic.knowledge.service;

/**
 * Access to the current {@link KnowledgeBase}.
 */
public class PersistencyLayer {

	private static KnowledgeBase _knowledgeBase;

	/**
	 * The current knowledge base, <code>null</code> where none is set up.
	 */
	public static KnowledgeBase getKnowledgeBase() {
		return _knowledgeBase;
	}

	/**
	 * Makes the given knowledge base the current one; <code>null</code> drops it.
	 */
	public static void setKnowledgeBase(KnowledgeBase knowledgeBase) {
		_knowledgeBase = knowledgeBase;
	}
}
