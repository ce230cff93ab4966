package com.elbevia.t_base.util;

/** A user of a chat group. */
public class GroupUserMO extends Base {
	/**
	 * Keep fixed so serialized instances still read back after changes.
	 */
	private static final long serialVersionUID = 5926740691609307951L;
}
