/*
 * Lookup contract for regions by id, by parent, by id list, or by name under a parent.
 */
package com.calrolio.area;

import java.util.List;

public interface AreaManager {

	public List<Area> getByParent(int id);
	
	public Area get(int id);
	
	public List<Area> getByIds(List<Integer> ids);
	
	public Area getAreaByName(int parentId, String name);
}
