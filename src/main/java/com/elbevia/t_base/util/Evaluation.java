package com.elbevia.t_base.util;

/** An entry of an evaluation list. */
public class Evaluation extends Base {
	/**
	 * Keep fixed so serialized instances still read back after changes.
	 */
	private static final long serialVersionUID = 5387499972059866570L;
}
