/*
 * Names the remote actions the student client can call, as String constants whose values are the
 * exact action names. Two naming styles coexist: short camelCase names such as "getOrderList", and
 * dotted names grouped by a leading segment such as basic., olympus. or seamount. Many constants
 * share a name with an AsyncCfg request code, pairing an action string with a numeric code.
 * Spellings do not always match, as with GET_USERS_BYHXGROUPID here against GET_USERS_BY_HXGROUPID
 * there. GETFIVEKILOMETERTEACHERS and GETNEARTEACHERLIST hold the same value, so either one names
 * the same action.
 */
package com.elbevia.student.http;

/**
 * All members are compile-time String constants, so code that uses them inlines the literal, and a
 * changed value reaches callers only after they are recompiled. Values are used verbatim, so case
 * matters, as in "EditUserInfo" with its capital E.
 */
public class HttpMethod {
	/** 检查用户名是否存在 */
	public static final  String CHECKPHONE = "checkPhone";
	/** 个人中心 */
	public static final  String USERINFO = "userInfo";
	/** 编辑个人动态 */
	public static final  String EDITUSERINFO = "EditUserInfo";
	/** 提交反馈 */
	public static final  String ADDFEEDBACK = "addFeedback";
	/** 修改密码 */
	public static final  String RESETPASSWORD = "resetPassword";
	/* 登录模块 */
	public static final  String LOGIN = "login";
	/** 短信验证码登陆 */
	public static final  String LOGINBYCAPTCHA = "loginByCaptcha";
	/** 退出登录 */
	public static final  String QUITLOGIN = "quitLogin";
	/** 获取环信账号 */
	public static final  String GETHXDATA = "getHxData";
	/* 权限注册模块*/
	public static final  String REGISTER = "register";
	/** 学生注册最新接口*/
	public static final  String REGISTERNEW = "registerNew";
	/** 忘记密码 */
	public static final  String PASSWORD_GET = "basic.id.password.get";
	/*老师端action*/
	public static final  String TEACHERCHANGEDATA = "teacherChangeData";
	/*老师预约*/
	public static final  String SUBMITARRANGE = "submitArrange";
	// 推荐首页列表
	public static final  String RECOMMEND = "basic.city.recommend.get.list";
	// 获取城市列表
	public static final  String GETCITYLIST = "basic.city.address.get.list";
	// 根据城市编号获取区域
	public static final  String GETAREASBYCITYCODE = "basic.city.area.get.list";
	// 获取高中科目列表
	public static final  String GETSUBJECTLIST = "basic.city.subject.get.list";
	// 获取广告信息表
	public static final  String GETADVERTISE = "getAdvertise";
	// 首页轮播图列表
	public static final  String GETHOMEBANNERLIST = "basic.city.banner.pic.get.list";
	// 获取高中课本内容
	public static final  String QUERYLECTUREBYEBOOKID = "queryLectureByEbookId";
	// 一键推荐外教列表
	public static final  String RECOMMENDTEACHER = "basic.city.recommend.teacher.get.list";
	//合作老师最新获取老师列表接口
	public static final  String GETTEACHERLIST = "getTeacherList";
	// 获取首页最火
	public static final  String GETHOTLIST = "basic.city.hot.search.get.list";
	// 五公里内老师列表
	public static final  String GETFIVEKILOMETERTEACHERS = "basic.search.five.kilometer.list";
	// 附近老师列表
	public static final  String GETNEARTEACHERLIST = "basic.search.five.kilometer.list";
	// 附近老师数量
	public static final  String GETNEARTEACHERNUM = "basic.search.five.kilometer.num";
	// 老师详情
	public static final  String GETTEACHERINFO = "basic.teacher.info.get";
	// 老师教学案例列表
	public static final  String GETTEACHINGCASEPAGELIST = "basic.teaching.case.for.student";
	// 老师教学经历列表
	public static final  String GETTEACHINGEXPERIENCEPAGELIST = "basic.teaching.experience.for.student";
	// 评价列表
	public static final  String EVAGETLIST = "basic.teacher.eva.get.list";
	/**
	 * A second evaluation-list action alongside EVAGETLIST. AsyncCfg has one code, EVAGETLIST
	 * (83), for both, so the string alone decides which list is requested. It shares the
	 * olympus.evalTeacher group with QUERY_EVAL_DETAIL below.
	 */
	public static final  String EVAGETLIST_NEW = "olympus.evalTeacher.evalTeacherList";//新增加的获取教学 评价的接口
	/** 评价详情 */
	public static final  String QUERY_EVAL_DETAIL = "olympus.evalTeacher.evalDetail";
	// 老师预约详情信息表
	public static final  String GETAPPTEACHERLIST = "basic.teacher.get.list";
	/** 关注老师 */
	public static final  String FOLLOWTEACHER = "followTeacher";
	/** 关注老师列表 */
	public static final  String FOLLOWTEACHERLIST = "followTeacherList";
	/** 获取课程计划信息 */
	public static final  String GETCOURSEDETAILINFO = "getCourseDetailInfo";
	/** 课程列表 */
	public static final  String GETCOURSELIST = "getCourseList";
	/** 根据学生订单编号获取合作老师名字列表*/
	public static final  String QUERY_ORDER_BY_TEACHERANDSTUDENT = "seamount.query.order.by.teacher.student";
	/** 基于订单id 获取老师提醒状态 */
	public static final  String QUERY_REMIND_STATUS = "olympus.remind.status";
	/** 确认支付的订单*/
	public static final  String STUDENTCONFIRMCOURSE = "studentConfirmCourse";
	/** 现金确认课程 */
	public static final  String CONFIRMCOURSEBYCASH = "confirmCourseByCash";
	/** 取消订单*/
	public static final  String CANCELORDER = "cancelOrder";
	/** 同意、拒绝订单支付订单*/
	public static final  String AGREEREMIND = "agreeRemind";
	/** 拒绝提醒 */
	public static final  String REFUSEREMIND = "refuseRemind";
	/**获取订单里的课程*/
	public static final  String GETORDERINFO = "getOrderInfo";
	/** 订单列表 */
	public static final  String GETORDERLIST = "getOrderList";
	/** 连续下单*/
	public static final  String CONTINUEDORDER = "continuedOrder";
	/** 提醒老师支付*/
	public static final  String REMINDTEACHERPAY = "remindTeacherPay";
	/** 获取老师回访的电话号码 */
	public static final  String RECEIVECONTACT = "receiveContact";
	/** 快速下单*/
	public static final  String CONFIRMORDER = "confirmOrder";
	/** 提交集体预约 */
	public static final  String CREATEORDERAGREEMENT = "createOrderAgreement";
	/** 课程相关操作*/
	public static final  String COURSEOPERATES = "courseOperates";
	/** 支付列表 */
	public static final  String GETPAYMENTLIST = "getPaymentList";
	/** 支付宝下单支付*/
	public static final  String CONFIRMORDERALIPAYDATA = "olympus.student.lailepay.alipayCashier";
	// 获取后台老师和学生的配置
	public static final  String GETPAYMENTGROUPLIST = "olympus.finance.payment.info";
	
	// 获取订单评价内容
	public static final  String ORDEREVALUATE = "orderEvaluate";
	/** 个人动态 */
	public static final  String MESSAGELIST = "messageList";
	/** 删除信息 */
	public static final  String DELETEMESSAGE = "deleteMessage";
	/** 未读消息数量 */
	public static final  String NOREADMESSAGENUM = "noReadMessageNum";
	/** 通过组id查询组员信息*/
	public static final  String GET_USERS_BYHXGROUPID = "basic.group.member.list.get";
	/** 根据pageNo获取页面信息 */
	public static final  String GET_PAGE_INFOBYID = "seamount.query.pageNo.pageCursor";
	//基础页红包操作  
	public static final String BASIC_RED_PACKET_OPERATE = "basic.red.packet.operate";
	//学生评老师  
		public static final String COURSE_EVAL = "olympus.fly.order.course.eval";
	/** 订单评价老师 */
	public static final String STUDENT_ORDER_EVALUATE = "seamount.fly.order.orderEvaluateTeacher";
}
