/*
 * Holds one stage and subject a teacher teaches, each as a code with its display name.
 */
package com.elbevia.t_base.util;

/** A stage and subject that a teacher teaches. */
public class TeachingSubject extends Base {
	private static final long serialVersionUID = 8610264650129274357L;

	/**
	 * Each code sits beside its display name; both are filled separately from the JSON, so nothing
	 * here derives one from the other.
	 */
	private String stage;
	private String stageName;
	private String subject;
	private String subjectName;

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
}
