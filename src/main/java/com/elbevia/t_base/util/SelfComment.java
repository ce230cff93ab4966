/*
 * Wraps a single line of free text in a serializable bean so a list of them can be parsed.
 */
package com.elbevia.t_base.util;

/** One line of a teacher's self-description. */
public class SelfComment extends Base {
	private static final long serialVersionUID = 2210410605453627040L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
