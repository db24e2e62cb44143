/*
 * Stand-in for the framework's classification lists. The knowledge-base stand-in makes them from
 * the settings file when it starts; it leaves out editing them and translations.
 */
package com.top_logic.knowledge.wrap.list;

import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.wrap.Wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named list of {@link FastListElement}s.
 */
public class FastList extends Wrapper {

	private final List<FastListElement> _elements = new ArrayList<>();

	/**
	 * Creates the list with the given name and elements in the given knowledge base.
	 */
	public FastList(KnowledgeBase knowledgeBase, String name, List<String> elementNames) {
		super(knowledgeBase);
		setValue(NAME, name);
		for (String elementName : elementNames) {
			_elements.add(new FastListElement(knowledgeBase, elementName));
		}
	}

	/**
	 * The list with the given name in the current knowledge base, <code>null</code> where there is
	 * none.
	 */
	public static FastList getFastList(String name) {
		return PersistencyLayer.getKnowledgeBase().find(FastList.class, NAME, name);
	}

	/**
	 * The element with the given name, <code>null</code> where there is none.
	 */
	public FastListElement getElementByName(String name) {
		return _elements.stream().filter(element -> name.equals(element.getName())).findFirst().orElse(null);
	}

	/**
	 * The elements in list order.
	 */
	public List elements() {
		return Collections.unmodifiableList(_elements);
	}
}
