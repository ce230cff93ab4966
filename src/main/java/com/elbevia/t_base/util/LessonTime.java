package com.elbevia.t_base.util;

/** A lesson time of a lesson time list. */
public class LessonTime extends Base {
	/**
	 * Keep fixed so serialized instances still read back after changes.
	 */
	private static final long serialVersionUID = 2481843584315911816L;
}
