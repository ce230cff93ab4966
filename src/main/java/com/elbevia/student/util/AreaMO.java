/*
 * A district record: a numeric id and a display name, with getters and setters.
 */
package com.elbevia.student.util;

import com.elbevia.t_base.util.Base;

/** A district of a city. */
public class AreaMO extends Base {
	private static final long serialVersionUID = 4884969512756526824L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
