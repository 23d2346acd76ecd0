/*
 * Serializable holder stored as the countersign process variable. Recording an opinion through
 * setUserConclusion puts it in the conclusions map. When a calculator is set, the same call
 * recomputes the overall conclusion from the whole map. Without a calculator, the overall
 * conclusion is whatever setConclusion last set.
 */
package com.ralbelix.frame.bpm.countersign;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CountersignInfoImpl implements CountersignInfo, Serializable {
	private static final Logger LOG = LoggerFactory.getLogger(CountersignInfoImpl.class);
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty array so that isAllSign works before any users are assigned.
	 */
	private String[] users = ArrayUtils.EMPTY_STRING_ARRAY;
	private Map<String, Conclusion> conclusions = new HashMap<String, Conclusion>();
	private String receiver;
	private Conclusion conclusion;
	private CountersignCalculator calculator;
	
	@Override
	public Conclusion getConclusion() {
		return conclusion;
	}
	public void setConclusion(Conclusion conclusion) {
		this.conclusion = conclusion;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String[] getUsers() {
		return users;
	}
	public void setUsers(String[] users) {
		this.users = users;
	}
	
	public void setUsers(List<String> users) {
		this.users = users.toArray(new String[0]);
	}
	/**
	 * Returns the user's previous opinion, or null on a first vote; a repeat vote replaces the old
	 * entry, so the map size does not change.
	 */
	public Conclusion setUserConclusion(String id, Conclusion conclusion) {
		Conclusion old = this.conclusions.put(id, conclusion);
		if (calculator != null) {
			this.setConclusion(calculator.calculate(this));
		}
		return old;
	}
	@Override
	public Conclusion getUserConclusion(String userId) {
		return this.conclusions.get(userId);
	}
	@Override
	public CountersignCalculator getConclusionCalculator() {
		return calculator;
	}

	@Override
	public void setConclusionCalculator(CountersignCalculator model) {
		this.calculator = model;
	}
	@Override
	public Map<String, Conclusion> getConclusions() {
		// Returns the live map that calculators iterate; changes made through it do not trigger
		// recalculation.
		return this.conclusions;
	}
	@Override
	public boolean isAllSign() {
		LOG.debug("users.length [{}], conclusion.size [{}]", users.length, conclusions.size());
		// Compares counts only: with users a, b and c and opinions from a and b, 3 against 2 gives
		// false.
		boolean result = users.length == conclusions.size();
		LOG.debug("是否都签署了意见 [{}]", result);
		return result;
	}
}
