/*
 * Holds a teacher's evaluation summary: reply counts, area, ranking, score, several int counters
 * and a list of TeacherEvaluateMO entries. parse checks the response through the inherited
 * Http_error. When isSuccess holds, it builds a new instance from the data member by fastjson
 * property mapping; otherwise it returns the Http_error result.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherEvaluateMoModel extends Base {
	private static final long serialVersionUID = 8655471680041462128L;

	/**
	 * These two counts are strings, so an absent value is null, while the int counters below read
	 * 0 when absent.
	 */
	private String replyedCount;
	private String unReplyedCount;

	private String areaName;
	private String evalRanking;
	private String evalScore;
	private int endCount;
	private int midCount;
	private int totalCount;
	private int tryCount;

	private ArrayList<TeacherEvaluateMO> evalTeacherInfo = new ArrayList<TeacherEvaluateMO>();

	public String getReplyedCount() {
		return replyedCount;
	}

	public void setReplyedCount(String replyedCount) {
		this.replyedCount = replyedCount;
	}

	public String getUnReplyedCount() {
		return unReplyedCount;
	}

	public void setUnReplyedCount(String unReplyedCount) {
		this.unReplyedCount = unReplyedCount;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getEvalRanking() {
		return evalRanking;
	}

	public void setEvalRanking(String evalRanking) {
		this.evalRanking = evalRanking;
	}

	public String getEvalScore() {
		return evalScore;
	}

	public void setEvalScore(String evalScore) {
		this.evalScore = evalScore;
	}

	public int getEndCount() {
		return endCount;
	}

	public void setEndCount(int endCount) {
		this.endCount = endCount;
	}

	public int getMidCount() {
		return midCount;
	}

	public void setMidCount(int midCount) {
		this.midCount = midCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTryCount() {
		return tryCount;
	}

	public void setTryCount(int tryCount) {
		this.tryCount = tryCount;
	}

	public ArrayList<TeacherEvaluateMO> getEvalTeacherInfo() {
		return evalTeacherInfo;
	}

	public void setEvalTeacherInfo(ArrayList<TeacherEvaluateMO> evalTeacherInfo) {
		this.evalTeacherInfo = evalTeacherInfo;
	}

	public static TeacherEvaluateMoModel parse(String json) throws JSONException {

		TeacherEvaluateMoModel info = new TeacherEvaluateMoModel();
		// The cast throws ClassCastException if Http_error returns an object of another type.
		info = (TeacherEvaluateMoModel) Http_error(info, json);
		if (info.isSuccess()) {
			JSONObject jsonObj = new JSONObject(json);
			// new JSONObject rejects text that is not a JSON object, and getString throws if data
			// is missing; both raise JSONException, which parse passes to its caller.
			String dataJsonStr = jsonObj.getString("data");
			// The result is a fresh object built only from the data member, so whatever Http_error
			// set on info is not carried onto it. JSON keys must match setter names, for example
			// evalTeacherInfo.
			return JSON.parseObject(dataJsonStr,
					TeacherEvaluateMoModel.class);
		} else {
			return info;
		}

	}

}
