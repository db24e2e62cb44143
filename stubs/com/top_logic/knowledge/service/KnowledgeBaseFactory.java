/*
 * Stand-in for the framework's knowledge base factory: its default knowledge base is the current
 * one of the PersistencyLayer stand-in. It leaves out further knowledge bases.
 */
package com.top_logic.knowledge.service;

/**
 * Gives access to knowledge bases.
 */
public class KnowledgeBaseFactory {

	private static final KnowledgeBaseFactory INSTANCE = new KnowledgeBaseFactory();

	/**
	 * The single instance.
	 */
	public static KnowledgeBaseFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * The default knowledge base.
	 */
	public KnowledgeBase getDefaultKnowledgeBase() {
		return PersistencyLayer.getKnowledgeBase();
	}
}
