/*
 * Holds a group type, a flag and a list of GroupUserMO; parse() decodes all three from the "data"
 * object once the Base envelope check reports success, otherwise returning the checked object.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoMO extends Base {
	private static final long serialVersionUID = -672771341382678145L;
	private int groupType;
	private boolean isInNewsletter;
	/**
	 * Starts as an empty list, and stays empty after parsing when "data" lacks this key, because
	 * the decoded object is still constructed with the initializer.
	 */
	private List<GroupUserMO> unUserMOList = new ArrayList<GroupUserMO>();

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public boolean isInNewsletter() {
		return isInNewsletter;
	}

	public void setInNewsletter(boolean isInNewsletter) {
		this.isInNewsletter = isInNewsletter;
	}

	public List<GroupUserMO> getUnUserMOList() {
		return unUserMOList;
	}

	public void setUnUserMOList(List<GroupUserMO> unUserMOList) {
		this.unUserMOList = unUserMOList;
	}

	public static GroupInfoMO parse(String jsonString) throws JSONException {
		GroupInfoMO info = new GroupInfoMO();
		info = (GroupInfoMO) Base.Http_error(info, jsonString);
		if (info.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			// The decoded object replaces info, so what Http_error set on the earlier instance is
			// dropped; a missing "data" key throws JSONException.
			info = JSON.parseObject(jsonString, GroupInfoMO.class);
		}
		return info;

	}
}
