/*
 * Carries one teacher's profile as text fields plus four lists (cases, experience, subjects,
 * evaluations), built from a server response. parse follows the same two-stage path as the other
 * response models. Base.Http_error gets a fresh instance and the raw text first. Only when its
 * result reports isSuccess does fastjson map the "data" member onto a brand-new instance through
 * the setters. Codes, scores, prices and coordinates all stay as strings for callers to compare or
 * parse.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;
import com.elbevia.t_base.util.Teacherevaluate;
import com.elbevia.t_base.util.TeachingCase;
import com.elbevia.t_base.util.TeachingExperience;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师详情
 * @ClassName:TeacherInfoMO
 */
public class TeacherInfoMO extends Base {
	private static final long serialVersionUID = 3194461833296378717L;
	private String address;//家庭地址
	private String avatar;//图片链接（头像）
	private String callType;//最后预约类型（0为电话预约，1为见面预约）
	/**
	 * Score kept as text. A caller that averages or formats it must parse it first and handle
	 * null.
	 */
	private String commentTotalScores;//老师总评分
	/**
	 * Two separate prices come from the data, this one and orgCoursePrise. Nothing here picks
	 * between them, so a caller must choose which to show.
	 */
	private String coursePrise;//课程单价（默认）(150)
	private String follow;//当前查看教师详情的学生是否收藏该老师(1：否；2：是)
	private String gender;//性别（1：男；2：女；3：未填）
	/**
	 * Stored separately from gender and not derived from it here, so the two match only if the
	 * data makes them match.
	 */
	private String genderName;//性别名称
	private String id;//老师id
	/**
	 * Coordinates are text. Turning them into numbers (for example with Double.parseDouble) throws
	 * on null or non-numeric values, so check them first.
	 */
	private String latitude;//家庭地址纬度(-888.88888888)
	private String longitude;//家庭地址经度(888.88888888)
	private String name;//老师名
	private String openOrder;//开放订单状态（0：否；1：开放）
	private String orgCoursePrise;//老师个人课程单价(180)
	private String phone;//手机号码
	private String selfComment;//自我介绍
	private String signature;//个性签名('讲师！'/'教师！')
	private String teacherType;//老师类型（1：家教；2：网教；3：办学；4：公教；5：其它）
	/**
	 * Filled independently of teacherType, so code and name can disagree if the data has them
	 * disagree.
	 */
	private String teacherTypeName;//老师类型
	private String teachingAge;//教龄
	private String teachingFeature;//教学特色（10——150字以内）
	private String teachingType;//教学类型（5：课程预设；6：沟通指教；7：现场考试）
	private String teachingTypeName;//教学分类
	private String trialCourse;//是否有免费试听课（1：否| 2：是）
	/**
	 * The four lists start empty from the constructor and are replaced only when the data carries
	 * an array under the matching name.
	 */
	private List<TeachingCase> teachingCaseList;//老师简要教学成绩
	private List<TeachingExperience> teachingExperienceList;//老师教学经历
	private List<TeachingSubject> teachingSubjectList;//老师教授课题
	private List<Teacherevaluate> evalTeacherList;//老师评价列表
	/**
	 * Verification states are text codes, including negative ones such as "-1", so compare them as
	 * strings rather than by numeric order.
	 */
	private String cdVerify;//教师身份验证（0、信息未填写； 1、信息已填写，待审核； 2、身份认证成功；-1、身份认证失败, -2、身份证重复)
	private String idVerify;//身份认证
	private String tcVerify;//上课地点的权限(0、信息未填写； 1、信息已填写，待审核； 2、上课地点认证成功;-1、上课地点认证失败)
	private String teachingPersonal;//教学情况
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public List<TeachingCase> getTeachingCaseList() {
		return teachingCaseList;
	}
	public void setTeachingCaseList(List<TeachingCase> teachingCaseList) {
		this.teachingCaseList = teachingCaseList;
	}
	public List<TeachingExperience> getTeachingExperienceList() {
		return teachingExperienceList;
	}
	/**
	 * Stores the given reference. Passing null replaces the empty list, and the getter then
	 * returns null.
	 */
	public void setTeachingExperienceList(
			List<TeachingExperience> teachingExperienceList) {
		this.teachingExperienceList = teachingExperienceList;
	}
	public List<TeachingSubject> getTeachingSubjectList() {
		return teachingSubjectList;
	}
	public void setTeachingSubjectList(List<TeachingSubject> teachingSubjectList) {
		this.teachingSubjectList = teachingSubjectList;
	}
	/**
	 * Same live-list behaviour as the other list getters.
	 */
	public List<Teacherevaluate> getEvalTeacherList() {
		return evalTeacherList;
	}
	public void setEvalTeacherList(List<Teacherevaluate> evalTeacherList) {
		this.evalTeacherList = evalTeacherList;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getCallType() {
		return callType;
	}
	public void setCallType(String callType) {
		this.callType = callType;
	}
	public String getCommentTotalScores() {
		return commentTotalScores;
	}
	public void setCommentTotalScores(String commentTotalScores) {
		this.commentTotalScores = commentTotalScores;
	}
	public String getCoursePrise() {
		return coursePrise;
	}
	public void setCoursePrise(String coursePrise) {
		this.coursePrise = coursePrise;
	}
	public String getFollow() {
		return follow;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGenderName() {
		return genderName;
	}
	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpenOrder() {
		return openOrder;
	}
	public void setOpenOrder(String openOrder) {
		this.openOrder = openOrder;
	}
	public String getOrgCoursePrise() {
		return orgCoursePrise;
	}
	public void setOrgCoursePrise(String orgCoursePrise) {
		this.orgCoursePrise = orgCoursePrise;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSelfComment() {
		return selfComment;
	}
	public void setSelfComment(String selfComment) {
		this.selfComment = selfComment;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getTeacherType() {
		return teacherType;
	}
	public void setTeacherType(String teacherType) {
		this.teacherType = teacherType;
	}
	public String getTeacherTypeName() {
		return teacherTypeName;
	}
	public void setTeacherTypeName(String teacherTypeName) {
		this.teacherTypeName = teacherTypeName;
	}

	public String getTeachingAge() {
		return teachingAge;
	}
	public void setTeachingAge(String teachingAge) {
		this.teachingAge = teachingAge;
	}
	public String getTeachingFeature() {
		return teachingFeature;
	}
	public void setTeachingFeature(String teachingFeature) {
		this.teachingFeature = teachingFeature;
	}
	public String getTeachingType() {
		return teachingType;
	}
	public void setTeachingType(String teachingType) {
		this.teachingType = teachingType;
	}
	public String getTrialCourse() {
		return trialCourse;
	}
	public void setTrialCourse(String trialCourse) {
		this.trialCourse = trialCourse;
	}
	public String getCdVerify() {
		return cdVerify;
	}
	public void setCdVerify(String cdVerify) {
		this.cdVerify = cdVerify;
	}
	public String getIdVerify() {
		return idVerify;
	}
	public void setIdVerify(String idVerify) {
		this.idVerify = idVerify;
	}
	public String getTcVerify() {
		return tcVerify;
	}
	public void setTcVerify(String tcVerify) {
		this.tcVerify = tcVerify;
	}
	public String getTeachingPersonal() {
		return teachingPersonal;
	}
	public void setTeachingPersonal(String teachingPersonal) {
		this.teachingPersonal = teachingPersonal;
	}
	/**
	 * Name and code are separate fields. Updating teachingType through its setter does not change
	 * this name.
	 */
	public String getTeachingTypeName() {
		return teachingTypeName;
	}
	public void setTeachingTypeName(String teachingTypeName) {
		this.teachingTypeName = teachingTypeName;
	}

	/**
	 * fastjson also creates parsed instances through this no-arg constructor, so any list key
	 * missing from the data leaves that list empty instead of null.
	 */
	public TeacherInfoMO() {
		teachingCaseList =new ArrayList<TeachingCase>();
		teachingExperienceList=new ArrayList<TeachingExperience>();
		teachingSubjectList=new ArrayList<TeachingSubject>();
		evalTeacherList=new ArrayList<Teacherevaluate>();
	}
	/**
	 * Once the response reports success, org.json throws JSONException if json is not a JSON
	 * object or lacks a "data" key.
	 */
	public static TeacherInfoMO parse(String json) throws JSONException {
		TeacherInfoMO info = new TeacherInfoMO();
		// The cast result of Http_error decides, through isSuccess, whether the data is read at
		// all.
		info = (TeacherInfoMO) Base.Http_error(info, json);
		if (info.isSuccess()) {
			JSONObject mObject = new JSONObject(json);
			json = mObject.getString("data");

			// Replaces info with an instance built only from the data text. Whatever Http_error
			// set on the object it returned is left behind.
			info = JSON.parseObject(json, TeacherInfoMO.class);
		}
		// On failure this is Http_error's object. On success it is the teacher profile built by
		// fastjson.
		return info;
	}
}
