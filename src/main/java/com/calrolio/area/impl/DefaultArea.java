/*
 * Holds one area's id, its parent area's id, its name and its level as plain mutable properties
 * behind the Area interface; no setter checks a value or looks up the parent.
 */
package com.calrolio.area.impl;

import com.calrolio.area.Area;

/**
 * One region record as RamAreaManager reads it from its data file.
 */
public class DefaultArea implements Area {

	private int id;
	/**
	 * Only the id of another record; this class never resolves it to that record.
	 */
	private int parentId;
	private String name;
	private int level;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
