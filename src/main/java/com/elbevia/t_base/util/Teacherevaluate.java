package com.elbevia.t_base.util;

/** An evaluation in a teacher's profile. */
public class Teacherevaluate extends Base {
	/**
	 * Keep fixed so serialized instances still read back after changes.
	 */
	private static final long serialVersionUID = 4242913791242070251L;
}
