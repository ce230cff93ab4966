/*
 * Outcome of a student's evaluation, decoded from a response's data object: an evaluation type, a
 * course count, the teacher evaluation and red-packet details. parse calls Http_error on the raw
 * text first. Only on success does it let fastjson build a new instance from data, binding
 * evalTeacherMO and redPacketMO as nested TeacherEvaluateMO and RedPacketMO objects.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentEvalReturn extends Base {
	
	private static final long serialVersionUID = 542688002358073768L;
	
	/** 评价类型 **/
	private int evalType;
	
	/** 课数 **/
	private String courseCount;
	
	/** 老师评价 */
	private TeacherEvaluateMO evalTeacherMO;
	
	/** 是否有红包 */
	private boolean havingRedPacket;
	
	/** 没有红包的理由 */
	private String noRedPacketReason;
	
	/** 红包 */
	private RedPacketMO redPacketMO;
	
	public String getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}
	
	/**
	 * Null whenever data has no evaluation object, so callers must check before reading it.
	 */
	public TeacherEvaluateMO getEvalTeacherMO() {
		return evalTeacherMO;
	}
	
	public void setEvalTeacherMO(TeacherEvaluateMO evalTeacherMO) {
		this.evalTeacherMO = evalTeacherMO;
	}
	
	/**
	 * An int that reads 0 when data lacks the key; the code here attaches no meaning to any value.
	 */
	public int getEvalType() {
		return evalType;
	}
	
	public void setEvalType(int evalType) {
		this.evalType = evalType;
	}
	
	/**
	 * Named in the is-prefix style, which bean tools map to the property havingRedPacket to match
	 * the setter; an absent key leaves it false.
	 */
	public boolean isHavingRedPacket() {
		return havingRedPacket;
	}
	
	public void setHavingRedPacket(boolean havingRedPacket) {
		this.havingRedPacket = havingRedPacket;
	}
	
	public String getNoRedPacketReason() {
		return noRedPacketReason;
	}
	
	public void setNoRedPacketReason(String noRedPacketReason) {
		this.noRedPacketReason = noRedPacketReason;
	}
	
	/**
	 * Stays null when data carries no red packet, so read it only after checking isHavingRedPacket
	 * or testing for null.
	 */
	public RedPacketMO getRedPacketMO() {
		return redPacketMO;
	}
	
	public void setRedPacketMO(RedPacketMO redPacketMO) {
		this.redPacketMO = redPacketMO;
	}
	
	/**
	 * When the response is not a success, it returns the object Http_error produced. On success it
	 * returns a new object built from data, whose nested objects stay null if data lacks them.
	 */
	public static StudentEvalReturn parse(String jsonString) throws JSONException {
	    StudentEvalReturn returnVal = new StudentEvalReturn();
	    returnVal = (StudentEvalReturn) Http_error(returnVal, jsonString);
		if (returnVal.isSuccess()){
		    JSONObject json = new JSONObject(jsonString);
			String data = json.getString("data");
			returnVal = JSON.parseObject(data, StudentEvalReturn.class);
		}
		return returnVal;
	}
	
}
