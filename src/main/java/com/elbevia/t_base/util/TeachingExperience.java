/*
 * Holds one teaching experience entry: the school, the period and a description.
 */
package com.elbevia.t_base.util;

/** One entry of a teacher's teaching experience. */
public class TeachingExperience extends Base {
	private static final long serialVersionUID = 1984782724704301607L;

	private String schoolName;
	/**
	 * Dates are Strings in whatever form the server sends; nothing checks that startDate comes
	 * before endDate.
	 */
	private String startDate;
	private String endDate;
	private String description;

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
