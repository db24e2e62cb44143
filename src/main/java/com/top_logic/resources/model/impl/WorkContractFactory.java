package com.top_logic.resources.model.impl;

import com.top_logic.contact.business.CompanyContact;
import com.top_logic.contact.business.PersonContact;
import com.top_logic.knowledge.service.KnowledgeBase;
import com.top_logic.knowledge.service.PersistencyLayer;
import com.top_logic.knowledge.wrap.currency.Currency;
import com.top_logic.resources.model.WorkContract;

import java.util.Date;
import java.util.List;

/**
 * Creates and finds {@link WorkContract}s.
 */
public class WorkContractFactory {

	private static final WorkContractFactory INSTANCE = new WorkContractFactory();

	/**
	 * The single instance.
	 */
	public static WorkContractFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Creates a contract; an open end stays <code>null</code>.
	 */
	public WorkContract createWorkContract(CompanyContact employer, PersonContact employee, Date start, Date end,
			Double hoursPerDay, Currency currency) {
		return new WorkContractWrapper(employer, employee, start, end, hoursPerDay, currency);
	}

	/**
	 * Every contract in the given knowledge base, in the default one for <code>null</code>.
	 */
	public List getAllContracts(KnowledgeBase knowledgeBase) {
		KnowledgeBase base = knowledgeBase == null ? PersistencyLayer.getKnowledgeBase() : knowledgeBase;
		return base.getObjects(WorkContractWrapper.class);
	}
}
