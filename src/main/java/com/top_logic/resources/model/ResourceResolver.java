package com.top_logic.resources.model;

import com.top_logic.basic.TLID;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.resources.model.impl.VirtualSkillProfile;

import java.util.List;

/**
 * Finds {@link Resource}s in the knowledge base.
 */
public class ResourceResolver {

	private static final ResourceResolver INSTANCE = new ResourceResolver();

	/**
	 * The single instance.
	 */
	public static ResourceResolver getInstance() {
		return INSTANCE;
	}

	/**
	 * The resource with the given identifier, <code>null</code> where there is none.
	 */
	public Resource getResourceFor(TLID id) {
		return (Resource) PersistencyLayer.getKnowledgeBase().getObject(id);
	}

	/**
	 * Every virtual skill profile.
	 */
	public List getVirtualResources() {
		return PersistencyLayer.getKnowledgeBase().getObjects(VirtualSkillProfile.class);
	}
}
