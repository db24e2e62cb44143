/*
 * Stand-in for the framework's user accounts. The resources module only hands them on; no
 * account exists in the stand-in.
 */
package com.top_logic.knowledge.wrap.person;

/**
 * A user account.
 */
public interface Person {
	// Only passed on.
}
