/*
 * One entry of an order list, holding the summary fields of an order as text. It has no parse
 * method of its own; OrderListModel.parse has fastjson create each element through the implicit
 * no-argument constructor and fill it through the setters. Compared with OrdeDetail it carries no
 * money amounts, addresses or nested lists, and adds orderId, stageSubjectName and a boolean
 * isShow flag that defaults to false. Apart from isShow, every accessor only reads or writes one
 * field, with no checks or conversion.
 */
package com.elbevia.t_base.util;

/**
 * 订单
 */
public class Order extends Base {

    private static final long serialVersionUID = -399484703146923608L;
    /**
     * Kept apart from id; the two are bound independently, so a response may fill one and leave
     * the other null.
     */
    private String orderId;
    /**
     * Text values taken as sent; stageSubjectName stands where OrdeDetail has subjectName, so code
     * moving between the two models must map it by hand.
     */
    private String id, orderNumber, studentId, studentName, studentPhone, studentState, teacherId, teacherName,
            teacherAvatar, teacherPhone, stageSubjectName;

    /**
     * timeOut, hurryTime and remindTime are unparsed strings, so any date or duration handling
     * happens in the caller.
     */
    private String stageType, subjectType, teachingName, teachingType, teachingAddress, timeOut, hurryTime,
            remindTime, continued, continuedFinish;
    
    private String trialCourse, confirmCourse, startCourse, orderCourseCount, teacherContact;
    
    /**
     * status, arrangeCourse and callType are compared as plain text; nothing here checks them
     * against a fixed set of values.
     */
    private String trialAppraise, status, arrangeCourse, callType;
    
    private String createOrderType, gmtCreate, paymentWay;
    
    /**
     * Primitive boolean, so it reads false until a setter or a matching JSON key sets it, and it
     * can never hold null.
     */
    private boolean isShow = false;
    
    
    /**
     * Returns orderId, which is separate from getId and may differ from it or be null.
     */
    public String getOrderId() {
        return orderId;
    }

    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getStageSubjectName() {
        return stageSubjectName;
    }

    public void setStageSubjectName(String stageSubjectName) {
        this.stageSubjectName = stageSubjectName;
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

    public String getStartCourse() {
        return startCourse;
    }

    public void setStartCourse(String startCourse) {
        this.startCourse = startCourse;
    }
    
    /**
     * Writes the same field as setIsShow; under bean naming setShow maps to a property called show
     * and setIsShow to one called isShow, yet both change this one flag.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
    
    /**
     * Returns a boxed Boolean made from the primitive field, so the result is never null.
     */
    public Boolean getIsShow() {
        return isShow;
    }
    
    /**
     * Unboxes its argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }
    
    /**
     * continued and continuedFinish are both raw strings; the class keeps no link between them.
     */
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
    
}
