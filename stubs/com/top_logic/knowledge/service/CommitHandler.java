/*
 * Stand-in for the framework's commit handler: what storages join their work to. It leaves out
 * commit listeners and the two-phase protocol.
 */
package com.top_logic.knowledge.service;

import com.top_logic.perf.db.DBStorage;

/**
 * Commits the work of the storages that joined it together with its own.
 */
public interface CommitHandler {

	/**
	 * Joins the open work of the given storage to the next commit.
	 */
	void join(DBStorage storage);
}
