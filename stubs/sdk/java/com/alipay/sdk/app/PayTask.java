// Stand-in for Alipay's PayTask (billing): no payment can be made here, so pay answers unpaid
// (resultStatus 6001, cancelled) unless a test has called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={};result={}";
	}

	/** For tests only: makes pay answer paid (true) or unpaid again (false). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
