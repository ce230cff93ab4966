package com.elbevia.t_base.util;

/** One teaching feature that a teacher names. */
public class TeachingFeature extends Base {
	/**
	 * Keep fixed so serialized instances still read back after changes.
	 */
	private static final long serialVersionUID = 8810742168044999519L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
