/*
 * Stand-in for the framework's currency service: while its module is up it provides one system
 * currency, EUR. It leaves out currency configuration and conversion.
 */
package com.top_logic.base.services;

import com.top_logic.basic.module.BasicRuntimeModule;
import com.top_logic.knowledge.wrap.currency.Currency;

/**
 * The currency service.
 */
public class CurrencySystem {

	/**
	 * The module that provides the system currency.
	 */
	public static class Module extends BasicRuntimeModule {

		/**
		 * The single instance.
		 */
		public static final Module INSTANCE = new Module();

		private Currency _systemCurrency;

		private Module() {
			// Singleton.
		}

		@Override
		protected void doStartUp() {
			_systemCurrency = new Currency("EUR");
		}

		@Override
		protected void doShutDown() {
			_systemCurrency = null;
		}

		/**
		 * The system currency, <code>null</code> while the module is down.
		 */
		public Currency getSystemCurrency() {
			return _systemCurrency;
		}
	}
}
