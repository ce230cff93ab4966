/*
 * Defines integer request codes, one per remote operation the student client can ask for, such as
 * login, registration, teacher lists, orders, payments and evaluations. Every value in the class
 * is distinct, so any of them can serve as a switch case label or map key without clashing. Values
 * run from 2 to 101 with gaps: 1, 4, 7, 14, 18, 22, 26, 27 and 30 are unused. Several constants
 * carry the same description yet hold different values, such as the two feedback codes 19 and 61,
 * so callers must use the exact constant that the receiving code checks. Many names match
 * constants in HttpMethod, which holds the action strings.
 */
package com.elbevia.student.http;

/**
 * 请求代码常量
 * 
 */
public class AsyncCfg  {
	/* 检查用户名是否存在 */
	public static final int CHECKMOBLIE = 3;
	/* 用户注册 */
	public static final int REGIST = 2;
	/*根据城市编号获取区域*/
	public static final int GETAREASBYCITYCODE = 88;
	/*支付配置参数信息列表*/
	public static final int GETPAYMENTGROUPLIST = 67;
	/** 忘记密码 */
	public static final int RESETPASSWORD = 66;
	/** 更改密码 */
	public static final int PASSWORDCHANGE = 13;
	/** 获取配置值 */
	public static final int GETCONFIGVALUE = 29;
	/** 添加预约 */
	public static final int ADDAPPOINTMENT = 8;
	/** 获取案例列表 */
	public static final int GETCASELIST = 9;
	/** 获取年级数据 */
	public static final int GETGRADE = 10;
	/** 获取老师类型列表 */
	public static final int GETTEACHERTYPE = 11;
	/** 获取预约列表 */
	public static final int GETAPPOINTMENTLIST = 12;
	/** 获取区县信息及老师列表 */
	public static final int TEACHER_LIST = 5;
	/** 获取老师详细信息 */
	public static final int TEACHER_INFO = 6;
	/** 获取所有老师列表 */
	public static final int TEACHER_LIST_MAP = 21;
	/** 获取系统参数 */
	public static final int GETSYSTEMCONFIG = 15;
	/** 获取合约列表 */
	public static final int GETAGREEMENTLIST = 16;
	/** 应约/拒约 */
	public static final int SETAPPOINTMENTSTATE = 17;
	/** 提交反馈 */
	public static final int ADDFEECBACK = 19;
	/** 获取消息列表 */
	public static final int GETMESSAGELIST = 20;
	/** 关注老师 */
	public static final int ADDFOLLOWER = 23;
	/** 取消关注 */
	public static final int REMOVEFOLLOW = 24;
	/** 获取关注老师列表 */
	public static final int GETFOLLOWERLIST = 25;
	/** 设置预约 */
	public static final int SETAPPOINTMENT = 28;
	/** 获取支付宝支付签名信息 */
	public static final int GETALIPAYINFO = 34;
	/** 获取身份识别信息 */
	public static final int GETIDENTIFICATIONINFO = 33;
	/** 获取课程计划列表 */
	public static final int GETCOURSEPLANLIST = 35;
	/** 获取支付历史列表 */
	public static final int GETPAYMENTS = 36;
	/** 新增课程计划 */
	public static final int SETCOURSEPLAN = 37;
	/** 添加评价 */
	public static final int ADDCOURSEPLANEVALUATION = 38;
	/** 获取消息未读数量 */
	public static final int GETMESSAGEUNREADCOUNT = 39;
	/** 获取单个课程计划的课程笔记 */
	public static final int GETCOURSEPLANNOTE = 40;
	/** 课程详情 */
	public static final int GETCOURSEPLANDETAILS = 41;
	/** 获取支付信息 */
	public static final int GETPAYMENTSNEWS = 42;
	/** 提交集体预约 */
	public static final int CREATEORDERAGREEMENT = 74;
	/** 添加课程计划 */
	public static final int ADDCOURSEPLAN = 73;
	/** 检查手机号 */
	public static final int CHECKPHONE = 55;
	/** 登录模块 */
	public static final int LOGIN = 57;
	/** 注册 */
	public static final int REGISTER = 56;
	/** 注册学生最新接口*/
	public static final int REGISTERNEW = 69;
	/** 关注老师列表 */
	public static final int FOLLOWTEACHERLIST = 54;
	/** 关注老师 */
	public static final int FOLLOWTEACHER = 58;
	/** 个人动态 */
	public static final int MESSAGELIST = 50;
	/** 删除信息 */
	public static final int DELETEMESSAGE = 51;
	/** 订单列表信息 */
	public static final int GETORDERINFO = 52;
	/** 老师详情 */
	public static final int GETTEACHERINFO = 53;
	/** 上传文件 */
	public static final int UPLOADFILE = 59;
	/** 个人中心 */
	public static final int USERINFO = 48;
	/** 编辑个人动态 */
	public static final int EDITUSERINFO = 49;
	/** 提交反馈 */
	public static final int ADDFEEDBACK = 61;
	/** 获取广告信息表 */
	public static final int GETADVERTISE = 62;
	/** 获取支付历史列表 */
	public static final int GETPAYMENTLIST = 63;
	/** 退出登录 */
	public static final int QUITLOGIN = 64;
	/** 获取学生未读新消息的数量 */
	public static final int NOREADMESSAGENUM = 65;
	/** 设置评价 */
	public static final int ORDEREVALUATE = 44;
	/** 获取老师回访的电话号码(根据与老师第一次上课时间) */
	public static final int RECEIVECONTACT = 76;
	// 根据订单id获取要交给老师的各项费用（包括车费）
	public static final int GETCOURSEPLANINFO = 31;
	// 确认是否现金支付
	public static final int CONFIRMCOURSEBYCASH = 77;
	// 一键推荐外教列表
	public static final int RECOMMENDTEACHER = 84;
	// 首页推荐列表
	public static final int RECOMMEND = 92;
	// 获取城市列表
	public static final int GETCITYLIST = 86;
	// 获取高中科目列表
	public static final int GETSUBJECTLIST = 85;
	// 首页获取轮播图列表
	public static final int GETHOMEBANNERLIST = 87;
	// 首页获取最火列表
    public static final int GETHOTLIST = 91;
	/** 确认并评价 */
	public static final int CONFIRMORDER = 60;
	/** 取消订单 */
	public static final int CANCELORDER = 43;
	/** 确认预约 */
	public static final int CONFIRMAPPOINTMENT = 32;
	/** 获取教学经历列表 */
	public static final int GETTEACHINGEXPERIENCELIST = 81;
	/** 获取教学案例列表 */
	public static final int GETTEACHINGCASELIST = 82;
	/** 获教师评价列表 */
	public static final int EVAGETLIST = 83;
	/** 获取附近老师列表 */
	public static final int GETNEARTEACHERLIST = 90;
	/** 获取附近老师数量 */
	public static final int GETNEARTEACHERNUM = 89;
	/** 获取老师账户信息 */
	public static final int GETTEACHERDATACOUNT = 72;
	/** 获取老师列表 */
	public static final int GETTEACHERLIST = 46;
	/** 获取新版老师列表 */
	public static final int GETTEACHERLISTNEW = 68;
	/** 获取课程详情 */
	public static final int GETCOURSEDETAILINFO = 47;
	/** 更改订单状态 */
	public static final int STUDENTCONFIRMCOURSE = 78;
	/** 同意提醒 */
	public static final int AGREEREMIND = 79;
	/** 拒绝提醒 */
	public static final int REFUSEREMIND = 80;
	/** 提醒老师支付 */
	public static final int REMINDTEACHERPAY = 75;
	/** 获取订单信息 */
	public static final int GET_ORDER_INFO = 71;
	/** 获取课程列表 */
	public static final int GETCOURSELIST = 45;
	/** 忘记密码 */
	public static final int PASSWORD_GET = 93;
	/** 短信验证码登陆*/
	public static final int LOGINBYCAPTCHA = 70;
	/** 查询学生订单相关老师列表名字 */
	public static final int QUERY_ORDER_BY_TEACHERANDSTUDENT = 94;
	/** 通过组id查询组员信息*/
	public static final int GET_USERS_BY_HXGROUPID = 95;
	/** 根据页码id获取页码信息*/
	public static final int GET_PAGE_INFOBYID = 96;
	/** 红包操作*/
	public static final int BASIC_RED_PACKET_OPERATE = 100;
	/** 学生对老师订单的评价*/
	public static final int COURSE_EVAL = 98;
	/** 查询提醒状态*/
	public static final int QUERY_REMIND_STATUS = 99;
	/** 订单评价老师*/
	public static final int STUDENT_ORDER_EVALUATE = 97;
	/**
	 * Code for loading one evaluation's details, named like HttpMethod.QUERY_EVAL_DETAIL. At 101
	 * it is the highest value here, so a new code should take an unused number such as 102,
	 * keeping every switch or lookup keyed on these values free of duplicates. These are
	 * compile-time constants, so callers inline the number, and changing a value means recompiling
	 * every class that uses it.
	 */
	public static final int QUERY_EVAL_DETAIL = 101;

}
