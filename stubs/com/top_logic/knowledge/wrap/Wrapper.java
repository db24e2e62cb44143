/*
 * Stand-in for the framework's persistent business objects. An object lives in the in-memory
 * knowledge base that was current when it was made: it gets the next LongID of that store and
 * keeps its attributes in a map. It leaves out meta data, access rights and history.
 */
package com.top_logic.knowledge.wrap;

import com.top_logic.basic.TLID;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;

import java.util.HashMap;
import java.util.Map;

/**
 * An object of the knowledge base.
 */
public abstract class Wrapper {

	/**
	 * The attribute that holds the name.
	 */
	public static final String NAME = "name";

	private final KnowledgeBase _knowledgeBase;

	private final TLID _id;

	private final Map<String, Object> _values = new HashMap<>();

	/**
	 * Creates an object in the current knowledge base.
	 */
	protected Wrapper() {
		this(PersistencyLayer.getKnowledgeBase());
	}

	/**
	 * Creates an object in the given knowledge base.
	 */
	protected Wrapper(KnowledgeBase knowledgeBase) {
		_knowledgeBase = knowledgeBase;
		_id = knowledgeBase.register(this);
	}

	/**
	 * The identifier in the knowledge base.
	 */
	public TLID getID() {
		return _id;
	}

	/**
	 * The knowledge base that holds this object.
	 */
	public KnowledgeBase getKnowledgeBase() {
		return _knowledgeBase;
	}

	/**
	 * The value of the given attribute, <code>null</code> where none is set.
	 */
	public Object getValue(String attribute) {
		return _values.get(attribute);
	}

	/**
	 * Sets the value of the given attribute.
	 */
	public void setValue(String attribute, Object value) {
		_values.put(attribute, value);
	}

	/**
	 * The name.
	 */
	public String getName() {
		return (String) getValue(NAME);
	}

	/**
	 * Removes this object from its knowledge base.
	 */
	public void tDelete() {
		_knowledgeBase.remove(this);
	}
}
