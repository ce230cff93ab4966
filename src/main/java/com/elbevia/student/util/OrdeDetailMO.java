/*
 * Holds one order's details as flat String fields plus two lists, lesson arrangements and
 * payments, and builds itself from a server response. parse hands a fresh instance and the raw
 * response text to Base.Http_error and keeps the object it returns. Only when that object reports
 * isSuccess does parse take the response's "data" member with org.json and let fastjson map that
 * text onto a new instance through the setters. Counts, money and status codes all stay as text,
 * so callers convert or compare them as strings. The constructor's empty lists are also the
 * starting point for every instance fastjson builds.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;
import com.elbevia.t_base.util.LessonArrangementMO;
import com.elbevia.t_base.util.PaymentMO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 * @ClassName: OrdeDetailMO
 */
public class OrdeDetailMO extends Base {
	/**
	 * Serialization version tag. Keep it unchanged across field edits unless older serialized
	 * forms should stop being readable.
	 */
	private static final long serialVersionUID = 797058853166081144L;
	/**
	 * Codes are kept as text, so a check reads callType.equals("1") rather than a numeric compare.
	 * fastjson turns a JSON number 1 into the string "1" for a String field.
	 */
	private String callType;//预约类型（0为电话预约，1为见面预约）
	private String id;// String 订单ID
	private String orderNumber;// String 订单编号
	private String studentId;// String 学生id
	private String studentName;// String 学生姓名（上课人姓名）
	private String studentAddress;// String 学生地址（上课地址）
	private String studentPhone;// String 学生手机号码（联系方式）
	/**
	 * The negative code is matched as the text "-2". Integer.parseInt works on it, but it throws
	 * when the state is null because the data left it out.
	 */
	private String studentState;// String 学生状态（0：待确认；1：待上课；2：上课中；5：待评价；-2：失败取消）
	private String teacherId;// String 教师id
	private String teacherName;// String 教师姓名
	private String teacherAddress;//String 老师家庭地址
	private String teacherAvatar;
	private String teacherPhone;//String 老师手机号码
	private String stageType;// String 教学阶段类型（例：小学初中高中等）
	private String subjectType;// String 学科类型（例：语文 数学）
	private String subjectName;// String 学科名称
	private String teachingType;// String 教学类型（1：沟通指教；2：现场考试；3：课程预设；）
	private String teachingName;// String 教材名称
	private String teachingAddress;// String 教学地点
	private String trialCourse;// String 试课安排
	/**
	 * Separate from studentState. Each is set on its own from the data, and nothing in this class
	 * keeps the two consistent.
	 */
	private String status;// String (0-课程结束，1-老师确认见面，2-未见面)
	private String trialAppraise;// String 试听课评价
	private String arrangeCourse;// String 待安排课程，1-待安排，2-未安排;
	private String teacherContact;
	private String createOrderType;//下单类型(约课类型：1：出单； 2：预约)
	private String gmtCreate;//下单时间
	/**
	 * Payment method code as text. Nothing here checks that it is one of the listed values.
	 */
	private String paymentWay;//支付方式(1:微信支付,2：支付宝，3：对公转账，4：线下付款)
	private String orderCourseCount;//订单的课程数
	private String confirmCourse;//课程确认
	private String teachingTimes;//课次数
	private String courseCount;//课时
	/**
	 * Starts as an empty list from the constructor. fastjson replaces it when the data carries a
	 * JSON array under this name, mapping each element to LessonArrangementMO.
	 */
	private List<LessonArrangementMO> lessons;// Object 安排上课信息
	/**
	 * paymentAmount, coursePrise, totalAmount and discount are plain text. No code here derives
	 * one from another, so a price of "150" and a count of "10" do not by themselves make
	 * totalAmount "1500". Each holds whatever the server sent.
	 */
	private String paymentAmount;//付款金额
	private String coursePrise;//课程单价
	private String totalAmount;//总费用
	private String discount;//折扣
	private String timeOut;
	private String hurryTime;//催单信息
	private String remindTime;//提醒授课信息
	private String courseStartTime;
	private String startCourse;//开课
	private String temporaryConfirmCourse;//无人管用户确认课程数
	/**
	 * Like lessons, this list starts empty from the constructor and is replaced only when the data
	 * has a matching array.
	 */
	private List<PaymentMO> payments;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getStudentAddress() {
		return studentAddress;
	}
	public void setStudentAddress(String studentAddress) {
		this.studentAddress = studentAddress;
	}
	public String getStudentPhone() {
		return studentPhone;
	}
	public void setStudentPhone(String studentPhone) {
		this.studentPhone = studentPhone;
	}
	public String getStudentState() {
		return studentState;
	}
	public void setStudentState(String studentState) {
		this.studentState = studentState;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getTeacherAddress() {
		return teacherAddress;
	}
	public void setTeacherAddress(String teacherAddress) {
		this.teacherAddress = teacherAddress;
	}
	public String getTeacherAvatar() {
		return teacherAvatar;
	}
	public void setTeacherAvatar(String teacherAvatar) {
		this.teacherAvatar = teacherAvatar;
	}
	public String getCallType() {
		return callType;
	}
	public void setCallType(String callType) {
		this.callType = callType;
	}
	public String getTeacherPhone() {
		return teacherPhone;
	}
	public void setTeacherPhone(String teacherPhone) {
		this.teacherPhone = teacherPhone;
	}
	public String getStageType() {
		return stageType;
	}
	public void setStageType(String stageType) {
		this.stageType = stageType;
	}
	public String getSubjectType() {
		return subjectType;
	}
	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getTeachingType() {
		return teachingType;
	}
	public void setTeachingType(String teachingType) {
		this.teachingType = teachingType;
	}
	public String getTeachingName() {
		return teachingName;
	}
	public void setTeachingName(String teachingName) {
		this.teachingName = teachingName;
	}
	public String getTeachingAddress() {
		return teachingAddress;
	}
	public void setTeachingAddress(String teachingAddress) {
		this.teachingAddress = teachingAddress;
	}
	public String getTrialCourse() {
		return trialCourse;
	}
	public void setTrialCourse(String trialCourse) {
		this.trialCourse = trialCourse;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTrialAppraise() {
		return trialAppraise;
	}
	public void setTrialAppraise(String trialAppraise) {
		this.trialAppraise = trialAppraise;
	}
	public String getArrangeCourse() {
		return arrangeCourse;
	}
	public void setArrangeCourse(String arrangeCourse) {
		this.arrangeCourse = arrangeCourse;
	}
	public String getTeacherContact() {
		return teacherContact;
	}
	public void setTeacherContact(String teacherContact) {
		this.teacherContact = teacherContact;
	}
	public String getCreateOrderType() {
		return createOrderType;
	}
	public void setCreateOrderType(String createOrderType) {
		this.createOrderType = createOrderType;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public String getPaymentWay() {
		return paymentWay;
	}
	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}
	public String getOrderCourseCount() {
		return orderCourseCount;
	}
	public void setOrderCourseCount(String orderCourseCount) {
		this.orderCourseCount = orderCourseCount;
	}
	public String getConfirmCourse() {
		return confirmCourse;
	}
	public void setConfirmCourse(String confirmCourse) {
		this.confirmCourse = confirmCourse;
	}
	public String getTeachingTimes() {
		return teachingTimes;
	}
	public void setTeachingTimes(String teachingTimes) {
		this.teachingTimes = teachingTimes;
	}
	public String getCourseCount() {
		return courseCount;
	}
	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}
	public String getPaymentAmount() {
		return paymentAmount;
	}
	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public String getCoursePrise() {
		return coursePrise;
	}
	public void setCoursePrise(String coursePrise) {
		this.coursePrise = coursePrise;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getTimeOut() {
		return timeOut;
	}
	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}
	public String getHurryTime() {
		return hurryTime;
	}
	public void setHurryTime(String hurryTime) {
		this.hurryTime = hurryTime;
	}
	public String getRemindTime() {
		return remindTime;
	}
	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}
	public String getCourseStartTime() {
		return courseStartTime;
	}
	public void setCourseStartTime(String courseStartTime) {
		this.courseStartTime = courseStartTime;
	}
	public String getStartCourse() {
		return startCourse;
	}
	public void setStartCourse(String startCourse) {
		this.startCourse = startCourse;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this object. After setLessons(null)
	 * it returns null, not an empty list.
	 */
	public List<LessonArrangementMO> getLessons() {
		return lessons;
	}
	/**
	 * Stores the given reference as-is and drops the constructor's empty list.
	 */
	public void setLessons(List<LessonArrangementMO> lessons) {
		this.lessons = lessons;
	}
	public String getTemporaryConfirmCourse() {
		return temporaryConfirmCourse;
	}
	/**
	 * Returns the live payments list. The same null rule as getLessons applies after
	 * setPayments(null).
	 */
	public List<PaymentMO> getPayments() {
		return payments;
	}
	public void setPayments(List<PaymentMO> payments) {
		this.payments = payments;
	}
	public void setTemporaryConfirmCourse(String temporaryConfirmCourse) {
		this.temporaryConfirmCourse = temporaryConfirmCourse;
	}
	/**
	 * fastjson creates parsed instances through this no-arg constructor. As a result, keys missing
	 * from the data leave both lists empty rather than null.
	 */
	public OrdeDetailMO() {
		lessons = new ArrayList<LessonArrangementMO>();
		payments = new ArrayList<PaymentMO>();
	}
	/**
	 * Once isSuccess holds, org.json throws JSONException if json is not a JSON object or has no
	 * "data" key. Callers must handle that exception even for successful responses.
	 */
	public static OrdeDetailMO parse(String json) throws JSONException {
		OrdeDetailMO info = new OrdeDetailMO();
		// Http_error gets the empty instance and the whole response text, and its result is cast
		// back to this type. That object's isSuccess alone decides whether the data is read.
		info = (OrdeDetailMO) Base.Http_error(info, json);
		
		if (info.isSuccess()) {
			// Re-reads the whole response with org.json only to take the "data" member out as text
			// for fastjson.
			JSONObject mObject = new JSONObject(json);
			json = mObject.getString("data");
			// Replaces info with a new instance built from the data text alone. Anything
			// Http_error set on the object it returned is not carried into this result.
			info = JSON.parseObject(json, OrdeDetailMO.class);
		}
		// On failure this is the object from Http_error. On success it is the fastjson-built
		// detail.
		return info;
	}
}
