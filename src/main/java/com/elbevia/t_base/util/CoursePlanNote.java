/*
 * Holds a page count, a file path and a file suffix, all as strings; parse() decodes them from the
 * "data" object only after the Base envelope check reports success.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

//课表信息
public class CoursePlanNote extends Base {

	private static final long serialVersionUID = -4839951028174890853L;

	/**
	 * A String, so page arithmetic needs parsing and a null or non-numeric value must be handled.
	 */
	private String totalPage;		//总页数
	private String filePath;			//文件路径
	private String suffix;           //文件后缀
	
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public static CoursePlanNote parse(String jsonString) throws JSONException {
		CoursePlanNote info = new CoursePlanNote();
		// The cast means Http_error must hand back a CoursePlanNote, or a ClassCastException
		// follows.
		info = (CoursePlanNote) Base.Http_error(info, jsonString);
		if (info.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			// Replaces info entirely, so only fields present in "data" are set and the others stay
			// null.
			info = JSON.parseObject(jsonString, CoursePlanNote.class);
		}
		return info;
	}
	
}
