package com.elbevia.student.util;

import com.elbevia.t_base.util.Base;

/** A teaching organisation the student can name in an evaluation; state "1" is chosen. */
public class Organization extends Base {
	private static final long serialVersionUID = 5013686210749826329L;

	private String name;
	/**
	 * Text, not a number: compare with "1".equals(state), which is false while it is null.
	 */
	private String state;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
