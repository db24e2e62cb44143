/*
 * Stand-in for the framework's currency objects. It leaves out exchange rates and the stored
 * currency list: the only currency is the system currency of the CurrencySystem stand-in.
 */
package com.top_logic.knowledge.wrap.currency;

import com.top_logic.base.services.CurrencySystem;

/**
 * A currency.
 */
public class Currency {

	private final String _code;

	/**
	 * Creates the currency with the given code.
	 */
	public Currency(String code) {
		_code = code;
	}

	/**
	 * The currency of the system, or <code>null</code> while the currency system is down.
	 */
	public static Currency getSystemCurrency() {
		return CurrencySystem.Module.INSTANCE.getSystemCurrency();
	}

	@Override
	public String toString() {
		return _code;
	}
}
