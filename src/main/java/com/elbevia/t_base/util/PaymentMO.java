/*
 * Records one payment on an order: when it was created, how many lessons it covers and how much
 * was paid.
 */
package com.elbevia.t_base.util;

/** One payment made on an order. */
public class PaymentMO extends Base {
	private static final long serialVersionUID = 5129925385418394334L;

	private String gmtCreate;
	/**
	 * Count and amount are Strings as sent, so any sum or formatting of them is left to callers.
	 */
	private String courseCount;
	private String paymentAmount;

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
}
