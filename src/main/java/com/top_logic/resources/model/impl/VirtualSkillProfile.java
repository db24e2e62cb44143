package com.top_logic.resources.model.impl;

import com.top_logic.knowledge.wrap.Wrapper;
import com.top_logic.resources.model.Resource;

/**
 * A named set of skills that stands for a person still to be found.
 */
public class VirtualSkillProfile extends Wrapper implements Resource {

	VirtualSkillProfile(String name) {
		setValue(NAME, name);
	}

	@Override
	public boolean isVirtual() {
		return true;
	}
}
