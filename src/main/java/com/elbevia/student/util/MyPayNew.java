package com.elbevia.student.util;

/** A payment record that also names the payee. */
public class MyPayNew extends TeachingPayMents {
	private static final long serialVersionUID = 1052431954762568848L;

	/**
	 * The one field added to the TeachingPayMents record.
	 */
	private String payeeName;

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}
}
