/*
 * Stand-in for the framework's transactions. Changes of the in-memory knowledge base apply at once,
 * so a rollback after a commit does nothing, and before one it only ends the transaction without
 * undoing anything.
 */
package com.top_logic.knowledge.service;

/**
 * A unit of work in a {@link KnowledgeBase}.
 */
public class Transaction {

	/**
	 * State of a transaction that is still open.
	 */
	public static final int OPEN = 0;

	/**
	 * State of a committed transaction.
	 */
	public static final int COMMITTED = 1;

	/**
	 * State of a transaction that was ended without a commit.
	 */
	public static final int ENDED = 2;

	private final KnowledgeBase _knowledgeBase;

	private int _state = OPEN;

	Transaction(KnowledgeBase knowledgeBase) {
		_knowledgeBase = knowledgeBase;
	}

	/**
	 * Commits the knowledge base; on success the state is {@link #COMMITTED}.
	 */
	public void commit() {
		if (_knowledgeBase.commit()) {
			_state = COMMITTED;
		}
	}

	/**
	 * Ends an open transaction.
	 */
	public void rollback() {
		if (_state == OPEN) {
			_state = ENDED;
		}
	}

	/**
	 * One of {@link #OPEN}, {@link #COMMITTED} and {@link #ENDED}.
	 */
	public int getState() {
		return _state;
	}
}
