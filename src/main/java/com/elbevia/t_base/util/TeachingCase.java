/*
 * Holds one teaching case: the student's name, the subject, scores before and after, and a note.
 */
package com.elbevia.t_base.util;

/** A teaching case: a student's scores before and after lessons. */
public class TeachingCase extends Base {
	private static final long serialVersionUID = 1010495972224872154L;

	private String studentName;
	private String subject;
	/**
	 * Both scores are Strings kept as sent, so no improvement is computed here; comparing them
	 * needs parsing first, and a non-numeric score would fail that.
	 */
	private String beforeScore;
	private String afterScore;
	private String note;

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBeforeScore() {
		return beforeScore;
	}

	public void setBeforeScore(String beforeScore) {
		this.beforeScore = beforeScore;
	}

	public String getAfterScore() {
		return afterScore;
	}

	public void setAfterScore(String afterScore) {
		this.afterScore = afterScore;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
