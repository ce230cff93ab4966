package com.elbevia.t_base.util;

/** One option of a search filter: the code sent and the text shown. */
public class ChoiceMO extends Base {
	private static final long serialVersionUID = 5512532688277342051L;

	/**
	 * Nothing here keeps keys unique; two options may share one code.
	 */
	private int key;
	private String value;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
