package com.elbevia.student.zhifubao;

/**
 * Alipay's answer to a payment, text of the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	/**
	 * Fields whose part is missing stay null; memo is not kept.
	 */
	public PayResult(String rawResult) {
		// result comes last and may itself hold ';'
		for (String part : rawResult.split(";", 3)) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = value(part);
			} else if (part.startsWith("result=")) {
				result = value(part);
			}
		}
	}

	private static String value(String part) {
		// The text between the first "={" and the last "}": "resultStatus={9000}" gives "9000".
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
