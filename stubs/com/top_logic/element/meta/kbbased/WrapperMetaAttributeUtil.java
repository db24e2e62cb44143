/*
 * Stand-in for the framework's meta-attribute service. In the stand-in the attributes of a type
 * come with its TLClass, so the module has nothing to start; it is there so that setups can name
 * it.
 */
package com.top_logic.element.meta.kbbased;

import com.top_logic.basic.module.BasicRuntimeModule;

/**
 * Access to the attributes of business objects.
 */
public class WrapperMetaAttributeUtil {

	/**
	 * The module of the service.
	 */
	public static class Module extends BasicRuntimeModule {

		/**
		 * The single instance.
		 */
		public static final Module INSTANCE = new Module();

		private Module() {
			// Singleton.
		}
	}
}
