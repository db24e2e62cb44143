/*
 * Stand-in for the framework's knowledge base utilities: only the identifier of a business object.
 */
package com.top_logic.knowledge.service;

import com.top_logic.basic.TLID;
import com.top_logic.knowledge.wrap.Wrapper;

/**
 * Knowledge base utilities.
 */
public class KBUtils {

	/**
	 * The identifier of the stored object behind the given {@link Wrapper}.
	 */
	public static TLID getWrappedObjectName(Object wrapper) {
		return ((Wrapper) wrapper).getID();
	}
}
