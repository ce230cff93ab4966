/*
 * Holds the full detail of one order and turns a server response string into that object. parse
 * first hands a new instance and the raw text to Http_error from Base. Only when the object that
 * comes back reports success does it read the top-level "data" value and let fastjson bind it onto
 * a fresh OrdeDetail through the setters below. Nearly every value is a String kept as sent,
 * including amounts, counts and times, so callers convert them themselves. Lessons, payments and
 * reminder records arrive as typed lists of LessonArrangementMO, PaymentMO and RemindRecordMO.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Base so that parse can pass instances through Http_error and ask isSuccess. fastjson
 * needs a no-argument constructor to build one, and the implicit constructor here provides it.
 */
public class OrdeDetail extends Base {
    
    private static final long serialVersionUID = 797058853166081144L;
    
    /**
     * Order state and scheduling flags are kept as the server's raw text; nothing in this class
     * gives their values a meaning, so compare them as strings.
     */
    private String teachingTimes, confirmCourse, status, arrangeCourse, callType;
    /**
     * Money and count values such as discount, coursePrise, paymentAmount and totalAmount are
     * Strings, so a value like "120.50" is kept exactly as sent and must be converted before any
     * arithmetic; gmtCreate and the time fields are likewise unparsed text.
     */
    private String discount, coursePrise, paymentAmount, totalAmount, courseCount, paymentWay, courseStartTime, timeOut,
            hurryTime, remindTime, gmtCreate, startCourse, orderCourseCount;
    
    private String temporaryConfirmCourse, continued, continuedFinish, remindCourseCount;
    
    /** 是否是试听课评价.0,否，1.是* */
    private String trialAppraise;
    
    /**
     * Identity and contact details of both parties; id and orderNumber are bound separately, so
     * either may be null while the other is set.
     */
    private String id, orderNumber, studentId, studentName, studentAddress, studentPhone, studentState, teacherId,
            teacherName, teacherAddress, teacherAvatar, teacherPhone, subjectName;
    
    private String trialCourse, stageType, subjectType, teachingName, teachingType, teachingAddress, teacherContact,
            createOrderType;
    
    /**
     * Balance-related amounts, also kept as text and never checked or converted here.
     */
    private String lailepayAmount, availableBalance;
    
    /**
     * The only int field: when the data object lacks this key it stays at 0, whereas a missing
     * String field stays null.
     */
    private int orderType;
    
    /**
     * Starts as an empty list, so a new instance, or one built from data without this key, returns
     * an empty list rather than null; setLessons can still replace it with null.
     */
    private List<LessonArrangementMO> lessons = new ArrayList<LessonArrangementMO>();
    
    /**
     * Same empty-list default as lessons, for the payment entries.
     */
    private List<PaymentMO> payments = new ArrayList<PaymentMO>();
    
    /**
     * Same empty-list default, holding RemindRecordMO entries whose toString prints each record on
     * one line.
     */
    private List<RemindRecordMO> records = new ArrayList<RemindRecordMO>();
    
    public int getOrderType() {
        return orderType;
    }
    
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    
    public String getRemindCourseCount() {
        return remindCourseCount;
    }
    
    public void setRemindCourseCount(String remindCourseCount) {
        this.remindCourseCount = remindCourseCount;
    }
    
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
    
    public String getTemporaryConfirmCourse() {
        return temporaryConfirmCourse;
    }
    
    public void setTemporaryConfirmCourse(String temporaryConfirmCourse) {
        this.temporaryConfirmCourse = temporaryConfirmCourse;
    }
    
    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * order.
     */
    public List<LessonArrangementMO> getLessons() {
        return lessons;
    }
    
    /**
     * Keeps the caller's list object, so later changes the caller makes to it show through
     * getLessons.
     */
    public void setLessons(List<LessonArrangementMO> lessons) {
        this.lessons = lessons;
    }
    
    public List<PaymentMO> getPayments() {
        return payments;
    }
    
    public void setPayments(List<PaymentMO> payments) {
        this.payments = payments;
    }
    
    public String getContinued() {
        return continued;
    }
    
    public void setContinued(String continued) {
        this.continued = continued;
    }
    
    public String getContinuedFinish() {
        return continuedFinish;
    }
    
    public void setContinuedFinish(String continuedFinish) {
        this.continuedFinish = continuedFinish;
    }
    
    public List<RemindRecordMO> getRecords() {
        return records;
    }
    
    public void setRecords(List<RemindRecordMO> records) {
        this.records = records;
    }
    
    public String getLailepayAmount() {
        return lailepayAmount;
    }
    
    public void setLailepayAmount(String lailepayAmount) {
        this.lailepayAmount = lailepayAmount;
    }
    
    public String getAvailableBalance() {
        return availableBalance;
    }
    
    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }
    
    /**
     * Parses in two stages: Http_error first judges the whole response, and only on success is the
     * "data" member decoded. Example: given a successful response whose data is
     * {"orderNumber":"A1","orderType":2}, the result has orderNumber "A1" and orderType 2, while
     * every other field stays null, 0 or an empty list.
     */
    public static OrdeDetail parse(String jsonString) throws JSONException {
        OrdeDetail orderDetail = new OrdeDetail();
        // The cast assumes Http_error returns the kind of object it was given; when the response
        // is not a success, this object is what the caller gets back.
        orderDetail = (OrdeDetail) Http_error(orderDetail, jsonString);
        if (orderDetail.isSuccess()) {
            // The text is parsed again here; new JSONObject throws JSONException if it is not a
            // JSON object, and getString throws JSONException when there is no data key.
            JSONObject json = new JSONObject(jsonString);
            String data = json.getString("data");
            // Replaces the object outright: fastjson builds a new OrdeDetail from data, so
            // anything Http_error set on the earlier instance is not carried over unless data
            // itself contains it.
            orderDetail = JSON.parseObject(data, OrdeDetail.class);
        }
        return orderDetail;
    }
    
}
