package com.fenbenor.core;

/**
 * One other pay tool offered in the wallet's pay sheet.
 */
public class t {
	public final String payToolId;
	public final String name;
	public final String logoId;
	public final String payToolDesc;
	public final int priority;
	public final String requiredAmount;

	public t(String payToolId, String name, String logoId, String payToolDesc, int priority, String requiredAmount) {
		this.payToolId = payToolId;
		this.name = name;
		this.logoId = logoId;
		this.payToolDesc = payToolDesc;
		this.priority = priority;
		this.requiredAmount = requiredAmount;
	}
}
