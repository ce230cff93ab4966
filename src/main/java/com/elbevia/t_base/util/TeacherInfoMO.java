/*
 * Holds a teacher's full profile: identity, location, prices, verification flags, counters and
 * lists of cases, experience, subjects, time slots, evaluations, course prices and media. parse
 * checks the raw response through the inherited Http_error. When isSuccess holds, it lets fastjson
 * build a new instance from the data member, matching JSON keys to setter names. Otherwise it
 * returns the Http_error result. Everything else is a plain getter and setter pair.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInfoMO extends Base {
	/**
	 * If an instance is Java-serialized, this constant is the version checked on reading it back;
	 * changing it makes stored forms unreadable.
	 */
	private static final long serialVersionUID = 3194461833296378717L;
	private String address;// 地址
	private String avatar;// 画像
	private String callType;// 授課形式
	/**
	 * The name is plural here but singular in Teacher, so fastjson fills it only from a key
	 * spelled commentTotalScores, and Teacher-shaped JSON leaves it null.
	 */
	private String commentTotalScores;// 總得分
	private String coursePrise;// 课程价格
	private String follow;// 我的收藏
	private String gender;// 性别
	private String genderName;// 性别
	private String id;
	private String latitude;// 緯度
	private String longitude;// 經度
	private String name;// 老师名
	private String openOrder;// 打开接单
	private String orgCoursePrise;// 机构课程价格
	private String phone;
	private String selfComment;
	/**
	 * The int fields here read 0 when their key is absent from the data, so 0 cannot tell a
	 * missing value from a real zero.
	 */
	private int evalStar;
	private String evalScore;
	private int studentCount;
	private String bestAfterScore;// 最好的课后评论
	private String bestBeforeScore;// 最好地课前评论
	private int isPrs;// 是否赞
	private String isRange;// 是否在区域
	private String distance;// 距离

	private String signature;// 签名
	private String teacherType;// 老师类型
	private String teacherTypeName;// 老师类型 名
	private String teachingAge;// 教龄
	private String teachingFeature;// 教学特色
	private String teachingType;// 教学类型
	/**
	 * Every list starts as an empty ArrayList, and each stays that empty list when the data member
	 * lacks its key, so callers can iterate without a null check in that case.
	 */
	private List<TeachingFeature> teachingFeatureMOList = new ArrayList<TeachingFeature>();// 教学特色
	private List<SelfComment> teachingSelfCommentMOList = new ArrayList<SelfComment>();// 自我评价特色

	private List<TeachingTimeMO> teachingTimeMOList = new ArrayList<TeachingTimeMO>();// 授课时间

	/**
	 * Counts are ints here, while Teacher keeps its comparable counts such as studentNum as
	 * strings.
	 */
	private int caseNum;// 案例总数
	private int validEvaNum;// 有效评价
	private int defaultEvaNum;// 默认评价
	private String lowPrice;// 最低课程价格

	private String highPrice;// 最高课程价格
	/**
	 * This is an int here but a String in Teacher, so moving the value from a Teacher needs
	 * Integer.parseInt, which throws NumberFormatException on a non-numeric or null string.
	 */
	private int adjustHonorScore;// 荣誉积分
	private String teachingOrg;

	private List<TeachingCase> teachingCaseList = new ArrayList<TeachingCase>();// 教学案例
	private List<TeachingExperience> teachingExperienceList = new ArrayList<TeachingExperience>();// 教学经历
	private List<TeachingSubject> teachingSubjectList = new ArrayList<TeachingSubject>();// 教学科目

	private List<Teacherevaluate> evalTeacherList = new ArrayList<Teacherevaluate>();// 学员评价

	/**
	 * A float here, an int in Teacher and a String in TeacherEvaluateMoModel; fastjson fills it
	 * from a JSON number such as 4.5 without rounding.
	 */
	private float evalRanking;

	private List<TeacherEvaluateMO> latestEvalTeacherList = new ArrayList<TeacherEvaluateMO>();// 最新学员评价

	private List<CoursePriceMO> coursePriceList = new ArrayList<CoursePriceMO>();// 课程价格

	private List<TeacherVideoImageMO> teacherVideoImageList = new ArrayList<TeacherVideoImageMO>();// 视频

	/**
	 * These flags are strings, so a check must compare text, and an absent key leaves null.
	 */
	private String trialCourse;// 是否开放试课
	private String idVerify;// 身份认证
	private String cdVerify;// 学历认证
	private String tcVerify;// 教学认证

	private String teachingPersonal;// 從業資格證

	private String teachingTypeName;// 教学类型名

	public String getEvalScore() {
		return evalScore;
	}

	public void setEvalScore(String evalScore) {
		this.evalScore = evalScore;
	}

	/**
	 * A float getter, so callers that show a whole-number ranking must round or cast it
	 * themselves.
	 */
	public float getEvalRanking() {
		return evalRanking;
	}

	public void setEvalRanking(float evalRanking) {
		this.evalRanking = evalRanking;
	}

	public int getEvalStar() {
		return evalStar;
	}

	public void setEvalStar(int evalStar) {
		this.evalStar = evalStar;
	}

	public int getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(int studentCount) {
		this.studentCount = studentCount;
	}

	public int getIsPrs() {
		return isPrs;
	}

	public void setIsPrs(int isPrs) {
		this.isPrs = isPrs;
	}

	public String getIsRange() {
		return isRange;
	}

	public void setIsRange(String isRange) {
		this.isRange = isRange;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<TeachingFeature> getTeachingFeatureMOList() {
		return teachingFeatureMOList;
	}

	public void setTeachingFeatureMOList(
			List<TeachingFeature> teachingFeatureMOList) {
		// The list passed in is stored without copying, so the caller and this object share it
		// afterward; the other list setters in this class behave the same way.
		this.teachingFeatureMOList = teachingFeatureMOList;
	}

	public List<SelfComment> getTeachingSelfCommentMOList() {
		return teachingSelfCommentMOList;
	}

	public void setTeachingSelfCommentMOList(
			List<SelfComment> teachingSelfCommentMOList) {
		this.teachingSelfCommentMOList = teachingSelfCommentMOList;
	}

	public int getCaseNum() {
		return caseNum;
	}

	public void setCaseNum(int caseNum) {
		this.caseNum = caseNum;
	}

	public int getValidEvaNum() {
		return validEvaNum;
	}

	public void setValidEvaNum(int validEvaNum) {
		this.validEvaNum = validEvaNum;
	}

	public int getDefaultEvaNum() {
		return defaultEvaNum;
	}

	public void setDefaultEvaNum(int defaultEvaNum) {
		this.defaultEvaNum = defaultEvaNum;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}

	public int getAdjustHonorScore() {
		return adjustHonorScore;
	}

	public void setAdjustHonorScore(int adjustHonorScore) {
		this.adjustHonorScore = adjustHonorScore;
	}

	public String getTeachingOrg() {
		return teachingOrg;
	}

	public void setTeachingOrg(String teachingOrg) {
		this.teachingOrg = teachingOrg;
	}

	public String getBestAfterScore() {
		return bestAfterScore;
	}

	public void setBestAfterScore(String bestAfterScore) {
		this.bestAfterScore = bestAfterScore;
	}

	public String getBestBeforeScore() {
		return bestBeforeScore;
	}

	public void setBestBeforeScore(String bestBeforeScore) {
		this.bestBeforeScore = bestBeforeScore;
	}

	/**
	 * The internal list itself is returned, so adding to it changes this profile.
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

	public void setTeachingExperienceList(
			List<TeachingExperience> teachingExperienceList) {
		this.teachingExperienceList = teachingExperienceList;
	}

	public List<TeachingSubject> getTeachingSubjectList() {
		return teachingSubjectList;
	}

	public void setTeachingSubjectList(
			List<TeachingSubject> teachingSubjectList) {
		this.teachingSubjectList = teachingSubjectList;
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

	public List<Teacherevaluate> getEvalTeacherList() {
		return evalTeacherList;
	}

	public void setEvalTeacherList(List<Teacherevaluate> evalTeacherList) {
		this.evalTeacherList = evalTeacherList;
	}

	public List<TeacherEvaluateMO> getLatestEvalTeacherList() {
		return latestEvalTeacherList;
	}

	public void setLatestEvalTeacherList(
			List<TeacherEvaluateMO> latestEvalTeacherList) {
		this.latestEvalTeacherList = latestEvalTeacherList;
	}

	public List<CoursePriceMO> getCoursePriceList() {
		return coursePriceList;
	}

	public void setCoursePriceList(List<CoursePriceMO> coursePriceList) {
		this.coursePriceList = coursePriceList;
	}

	public List<TeachingTimeMO> getTeachingTimeMOList() {
		return teachingTimeMOList;
	}

	public void setTeachingTimeMOList(List<TeachingTimeMO> teachingTimeMOList) {
		this.teachingTimeMOList = teachingTimeMOList;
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

	public String getTeachingTypeName() {
		return teachingTypeName;
	}

	public void setTeachingTypeName(String teachingTypeName) {
		this.teachingTypeName = teachingTypeName;
	}

	public List<TeacherVideoImageMO> getTeacherVideoImageList() {
		return teacherVideoImageList;
	}

	public void setTeacherVideoImageList(
			List<TeacherVideoImageMO> teacherVideoImageList) {
		this.teacherVideoImageList = teacherVideoImageList;
	}

	/**
	 * A worked example: a response whose data is {"name":"A","caseNum":3} passes the Http_error
	 * check. It then yields a new profile with name "A" and caseNum 3, all other strings null and
	 * ints 0, and every list empty as initialized.
	 */
	public static TeacherInfoMO parse(String json) throws JSONException {

		TeacherInfoMO info = new TeacherInfoMO();
		// info is replaced by the Http_error result, and the cast throws ClassCastException if
		// that result is not a TeacherInfoMO.
		info = (TeacherInfoMO) Http_error(info, json);
		// Only the isSuccess value of the Http_error result decides whether the data member is
		// read at all.
		if (info.isSuccess()) {
			// new JSONObject throws JSONException on text that is not a JSON object, and getString
			// throws it when data is missing; both reach the caller through the throws clause.
			JSONObject jsonObj = new JSONObject(json);
			String dataJsonStr = jsonObj.getString("data");
			// fastjson reads each list setter's generic parameter, for example List<TeachingCase>,
			// to build typed elements. The returned object is new, so anything Http_error stored
			// on info is not carried onto it.
			return JSON.parseObject(dataJsonStr,
					TeacherInfoMO.class);
		} else {
			return info;
		}

	}

}
