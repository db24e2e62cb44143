/*
 * Stand-in for the framework's classification list elements. It leaves out their order numbers
 * and translations.
 */
package com.top_logic.knowledge.wrap.list;

import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.wrap.Wrapper;

/**
 * An element of a {@link FastList}.
 */
public class FastListElement extends Wrapper {

	FastListElement(KnowledgeBase knowledgeBase, String name) {
		super(knowledgeBase);
		setValue(NAME, name);
	}

	/**
	 * The element with the given name in the current knowledge base, <code>null</code> where there
	 * is none.
	 */
	public static FastListElement getElementByName(String name) {
		return PersistencyLayer.getKnowledgeBase().find(FastListElement.class, NAME, name);
	}
}
