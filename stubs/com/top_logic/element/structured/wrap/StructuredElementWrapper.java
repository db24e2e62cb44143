/*
 * Stand-in for the framework's stored tree nodes: an object of the in-memory knowledge base with
 * its type and its children.
 */
package com.top_logic.element.structured.wrap;

import com.top_logic.element.structured.StructuredElement;
import com.top_logic.knowledge.wrap.Wrapper;
import com.top_logic.model.TLClass;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A {@link StructuredElement} in the knowledge base.
 */
public class StructuredElementWrapper extends Wrapper implements StructuredElement {

	private final List<StructuredElementWrapper> _children = new ArrayList<>();

	/**
	 * Creates a node of the given type below the given parent (<code>null</code> for a root).
	 */
	public StructuredElementWrapper(StructuredElementWrapper parent, String name, TLClass type) {
		type.initValues(this);
		setValue(NAME, name);
		if (parent != null) {
			parent._children.add(this);
		}
	}

	@Override
	public List getChildren(Predicate<Object> filter) {
		return _children.stream().filter(child -> filter == null || filter.test(child)).collect(Collectors.toList());
	}
}
