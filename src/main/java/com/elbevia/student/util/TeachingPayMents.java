/*
 * Holds one payment record as seven text fields with getters and setters; MyPayNew extends it with
 * a payee name.
 */
package com.elbevia.student.util;

import com.elbevia.t_base.util.Base;

/** One payment record of the student. */
public class TeachingPayMents extends Base {
	private static final long serialVersionUID = 1251304549829425873L;

	private String dealName;
	/**
	 * Compared as text, since it is stored as a String.
	 */
	private String status;
	private String paymentWay;
	/**
	 * Kept as text, so "120.50" stays "120.50"; check with StringUtils.isDouble before parsing it
	 * for sums.
	 */
	private String paymentAmount;
	private String stageSubject;
	/**
	 * startTime and gmtCreate are raw texts; StringUtils' formatters expect "yyyy-MM-dd HH:mm:ss"
	 * and give back any other text unchanged.
	 */
	private String startTime;
	private String gmtCreate;

	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaymentWay() {
		return paymentWay;
	}

	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getStageSubject() {
		return stageSubject;
	}

	public void setStageSubject(String stageSubject) {
		this.stageSubject = stageSubject;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
}
