/*
 * Read-only view of a region: id, parent id, name and level.
 */
package com.calrolio.area;

public interface Area {

	public int getId();

	public int getParentId();

	public String getName();

	public int getLevel();
	
}
