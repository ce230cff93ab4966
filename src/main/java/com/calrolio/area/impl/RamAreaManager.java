/*
 * Loads region records from a semicolon-separated UTF-8 resource into memory and answers lookups
 * from two maps, one by id and one listing children by parent id. init must run first, because
 * until it succeeds both maps are null and every lookup method fails. Name lookup also uses
 * per-level suffix sets built in init. These let a bare name match a stored name that carries one
 * administrative suffix.
 */
package com.calrolio.area.impl;

import com.calrolio.area.Area;
import com.calrolio.area.AreaManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 内存的区域管理，基于文本文件存储数据，每行格式为：
 * id;parent_id;name;level
 */
public class RamAreaManager implements AreaManager {

	/**
	 * Every loaded area keyed by its id; a later line with the same id replaces the earlier entry
	 * here, though both stay in their parent's list.
	 */
	private Map<Integer, Area> id2data;
	/**
	 * Children grouped by parent id in file order; ids with no children have no entry, so lookups
	 * return null rather than an empty list.
	 */
	private Map<Integer, List<Area>> parent2data;
	private String areaDataPath="area_data.txt";
	/**
	 * Administrative suffixes accepted at levels 1 to 4; name matching picks the set by the level
	 * of the candidate children.
	 */
	private Map<Integer, Set<String>> level2names;
	
	public void init() {
		// A relative name resolves against this class's package first; the class loader then tries
		// it from the classpath root.
		URL url = RamAreaManager.class.getResource(areaDataPath);
		if (url == null)
			url = RamAreaManager.class.getClassLoader().getResource(areaDataPath);
		if (url == null)
			throw new RuntimeException("data resource:"+areaDataPath+" not found!");
		
		// Some suffixes, such as 市 and 地区, appear in more than one level's set.
		level2names = new HashMap<Integer, Set<String>>();
		level2names.put(1, new HashSet<String>(Arrays.asList("市","省", "自治区", "特别行政区")));
		level2names.put(2, new HashSet<String>(Arrays.asList("市","盟","自治州", "地区")));
		level2names.put(3, new HashSet<String>(Arrays.asList("区","市", "县", "旗", "自治旗", "自治县")));
		level2names.put(4, new HashSet<String>(Arrays.asList("镇", "乡", "街道", "地区")));
		
		// Built in locals and published to the fields only after the whole file is read, so a read
		// failure leaves the previous maps in place.
		Map<Integer, Area> id2data = new HashMap<Integer, Area>(48000);
		Map<Integer, List<Area>> parent2data = new HashMap<Integer, List<Area>>(4000);
		
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = url.openStream();
			reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(";");
				
				// Lines with fewer than four fields are skipped silently; a non-numeric id, parent
				// or level throws NumberFormatException, which this method does not catch.
				if (parts.length >= 4) {
					DefaultArea area = new DefaultArea();
					area.setId(Integer.parseInt(parts[0]));
					area.setParentId(Integer.parseInt(parts[1]));
					area.setName(parts[2]);
					area.setLevel(Integer.parseInt(parts[3]));
					
					id2data.put(area.getId(), area);
					
					List<Area> areas = parent2data.get(area.getParentId());
					
					if (areas == null) {
						areas = new ArrayList<Area>(16);
						parent2data.put(area.getParentId(), areas);
					}
					
					areas.add(area);
				}
			}
			
			this.id2data = id2data;
			this.parent2data = parent2data;
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		finally {
			// A failure while closing is swallowed so it cannot replace an exception already
			// thrown from the try block.
			if (is != null) {
				try {
					is.close();
				}
				catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Returns true as soon as name ends with any suffix in the set, e.g. 杭州市 ends with 市.
	 */
	private boolean isNameWithLevelName(String name, Set<String> levelNames){
		boolean result = false;
		for(String levelName : levelNames){
			if(name.endsWith(levelName)){
				result = true;
				break;
			}
		}
		return result;
	}
	
	
	/**
	 * 通过区域名称获取区域，过滤条件为父级区域有下级即可；
	 * 
	 * @param parentId 上级区域ID
	 * @param name 区域名称
	 * @return 匹配的区域，未找到时为null
	 */
	@Override
	public Area getAreaByName(int parentId, String name) {
		if(name==null) return null;
		
		Area result = null;
		List<Area> areas = getByParent(parentId);
		// An unknown parent or a leaf gives no candidates, so the result is null.
		if(areas == null || areas.isEmpty()) return null;
		
		// Siblings are taken to share the first child's level, which selects the suffix set.
		int level = areas.get(0).getLevel();
		//同级区域名称
		Set<String> levelNames = level2names.get(level);

		// If the query already ends with a suffix, only exact matches count; otherwise a child
		// named the query plus one whole suffix also matches.
		boolean isWithLName = isNameWithLevelName(name, levelNames);
		String tmpLname;
		String tmpname;
		for(Area area : areas){
			tmpname = area.getName();
			// Children are tested in list order and the first that passes either test wins, so a
			// suffix match on an earlier child beats an exact match later on.
			if(name.equals(tmpname)) {
				result = area;
				break;
			}

			// Example at level 2: query 杭州 and child 杭州市 leave the remainder 市, which is in the
			// level-2 set, so it matches; 杭州湾 leaves 湾 and does not.
			if(!isWithLName && tmpname.startsWith(name)){
				tmpLname = tmpname.substring(name.length());
				if(levelNames.contains(tmpLname)){
					result = area;
					break;
				}
			}
		}
		
		return result;
	}

	public List<Area> getByIds(List<Integer> ids) {
		
		if (ids == null)
			return null;
		
		// The result has the same size and order as ids; a null id, or one with no loaded area,
		// leaves null in its slot.
		List<Area> data = new ArrayList<Area>(ids.size());
		
		for (Integer id : ids) {
			if (id == null) {
				data.add(null);
			}
			else {
				data.add(id2data.get(id.intValue()));
			}
		}
		
		return data;
	}

	public Area get(int id) {
		return id2data.get(id);
	}

	/**
	 * Returns the stored list itself, not a copy, so caller changes alter later lookups; null when
	 * the id has no children.
	 */
	public List<Area> getByParent(int id) {
		return parent2data.get(id);
	}
}
