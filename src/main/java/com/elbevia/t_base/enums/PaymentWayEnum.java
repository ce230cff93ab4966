/*
 * Enumerates payment modes, each with an int code, a display label and the same code as a string.
 * The static valueOf(int) maps a stored code back to its constant by passing values() to
 * EnumsUtil.findEnumByValue.
 */
package com.elbevia.t_base.enums;

public enum PaymentWayEnum {

	PREPAY_ALIPAY(0, "担保预付（支付宝）", "0"),
	
	CASH_PAY(1, "现金支付", "1"),
	
	XUEFEIBAO_COURSE_PAY(2, "学费宝（按课支付）","2"),
	
	XUEFEIBAO_ONCE_PAY(3, "学费宝（一次性付）", "3"),

	/**
	 * 学生家长在线支付（按课结算）
	 */
	XUEFEIBAO_STUDENT_PAY(4, "学生家长在线支付（按课结算）", "4"),

	/**
	 * 收取现金，老师代为在线支付
	 */
	XUEFEIBAO_TEACHER_PAY(5, "收取现金，老师代为在线支付", "5"),

	/**
	 * 收取现金，老师代为在线支付（按课结算）
	 */
	XUEFEIBAO_TEACHER_PHASED_PAY(6, "收取现金，老师代为在线支付（按课结算）", "6"),

	/**
	 * 收取现金，老师代为在线支付（一次性付）
	 */
	XUEFEIBAO_TEACHER_ONCE_PAY(7, "收取现金，老师代为在线支付（一次性付）", "7");
	
	private final int value;
	private final String name;
	/**
	 * Holds the code as text, equal to String.valueOf(value) for every constant here, e.g. "4" for
	 * XUEFEIBAO_STUDENT_PAY.
	 */
	private final String valName;

	private PaymentWayEnum(int value, String name, String valName) {
		this.value = value;
		this.name = name;
		this.valName = valName;
	}

	/**
	 * Overloads the built-in valueOf(String); the result for a code no constant carries is
	 * whatever findEnumByValue returns.
	 */
	public static PaymentWayEnum valueOf(int value) {
		return EnumsUtil.findEnumByValue(PaymentWayEnum.values(), value);
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getValName() {
		return valName;
	}
}
