/*
 * Looks up areas through a RamAreaManager, creating and initialising a new one on each call except
 * in getAreaByName, which is passed one. getAreaByPCD goes from province to city to district to
 * village, searching each level under the id of the one before. getAreaByPCD and getAreaByCode log
 * any exception and return null instead.
 */
package com.elbevia.t_base.common;

import android.util.Log;

import com.calrolio.area.Area;
import com.calrolio.area.impl.RamAreaManager;

public class AreaUtils {
	/**
	 * 根据省市区村得到地区信息
	 * @param provinceStr
	 * @param cityStr
	 * @param areaStr
	 * @param villageStr
	 * @return
	 */
	public static Area getAreaByPCD(String provinceStr, String cityStr, String areaStr, String villageStr){
		Area village = null;
		try {
			RamAreaManager areaManager = new RamAreaManager();
			areaManager.init();
			// The province is searched under parent id 0 with no fallback, so an unmatched
			// province leaves it null. The next line then throws, and the catch returns null. For
			// ("P", "", "", "") with P found, each lower level falls back, so the result is P.
			Area province = getAreaByName(0, provinceStr, village, areaManager);
			Area city = getAreaByName(province.getId(), cityStr, province, areaManager);
			Area area = getAreaByName(city.getId(), areaStr, city, areaManager);
			village = getAreaByName(area.getId(), villageStr, area, areaManager);
		} catch (Exception e) {
			Log.d("test", "getAreaByPCD error");
			e.printStackTrace();
		}
		return village;
	}
	/**
	 * 获取地区码对应的地区名
	 * @param AreaCode
	 * @return
	 */
	public static String getAreaNameByCode(String AreaCode){
		String Name="暂无";
		if(StringUtils.isEmpty(AreaCode)){
			return Name;
		}else{
			RamAreaManager areaManager = new RamAreaManager();
			areaManager.init();
			// A non-numeric code makes Integer.valueOf throw NumberFormatException, which reaches
			// the caller. An unknown numeric code keeps the default "暂无".
			Area area=areaManager.get(Integer.valueOf(AreaCode));
			if(area!=null){
				Name=area.getName();
			}
		}
		return Name;
		
	}
	/**
	 * 根据地区信息引擎查询地区信息，查不到时返回传入的默认地区
	 * @param Id
	 * @param Name
	 * @param area
	 * @param areaManager
	 * @return
	 */
	public static Area getAreaByName(int Id, String Name, Area area, RamAreaManager areaManager) {
		try {
			if (!StringUtils.isEmpty(Name)) {
				// A blank name, no match or an exception all return the passed-in fallback area
				// unchanged.
				Area temp = areaManager.getAreaByName(Id, Name);
				if (temp != null) {
					area = temp;
				}
			}
		} catch (Exception e) {
			Log.d("test", "getAreaByName error");
			e.printStackTrace();
		}
		return area;
	}
	
	/**
	 * 根据code获取地区信息获取地区
	 * @param Code
	 * @return
	 */
	public static Area getAreaByCode(int Code) {
		Area area = null;
		try {
			RamAreaManager areaManager = new RamAreaManager();
			areaManager.init();
			area	= areaManager.get(Code);
		} catch (Exception e) {
			Log.d("test", "getAreaByCode error");
			e.printStackTrace();
		}
		return area;
	}
}
