/*
 * Stand-in for the framework's structure factories: one per structure type of the settings file,
 * whose root is made on first use. It leaves out creating nodes by type name.
 */
package com.top_logic.element.structured;

import com.top_logic.element.structured.wrap.StructuredElementWrapper;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.wrap.Wrapper;

/**
 * Access to a structure.
 */
public class StructuredElementFactory {

	private final String _structure;

	private StructuredElementFactory(String structure) {
		_structure = structure;
	}

	/**
	 * The factory of the structure with the given name.
	 */
	public static StructuredElementFactory getInstanceForStructure(String structure) {
		return new StructuredElementFactory(structure);
	}

	/**
	 * The root of the structure; it bears the structure's name.
	 */
	public StructuredElement getRoot() {
		KnowledgeBase knowledgeBase = PersistencyLayer.getKnowledgeBase();
		StructuredElementWrapper root = knowledgeBase.find(StructuredElementWrapper.class, Wrapper.NAME, _structure);
		if (root == null) {
			root = new StructuredElementWrapper(null, _structure, knowledgeBase.getType(_structure));
		}
		return root;
	}
}
