package com.elbevia.t_base.util;

/** A message of a message list. */
public class Message extends Base {
	/**
	 * Keep fixed so serialized instances still read back after changes.
	 */
	private static final long serialVersionUID = 2889368181264734322L;
}
