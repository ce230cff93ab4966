/*
 * Builds full page addresses on the MAIN_HOST server for teacher and student screens by appending
 * query strings to fixed paths. Red-packet pages take only an amount. Income and cash pages take
 * user, session, token and app key from the BaseApplication. The allowance page adds a time string
 * and a signature from H5LoginUtils.
 */
package com.elbevia.t_base.util.webview;

import com.elbevia.t_base.app.BaseApplication;
import com.elbevia.t_base.http.URLs;

public class WebViewUrls {

    /**
     * Copied from URLs when this class initialises, so every path below shares that host.
     */
    public static final String MAIN_HOST = URLs.MAIN_HOST;

    private static final String MyAddCashInfor = MAIN_HOST + "/teacher/allowance/myAllowance.htm";

    /** 老师红包页面 */
    private static final String TEACHER_RED = MAIN_HOST + "/teacher/packet/open.htm";

    /** 老师我的收入 */
    private static final String TEACHER_MYINCOME = MAIN_HOST + "/teacher/finance/myFinance.htm";

    /** 老师领取现金列表 */
    private static final String TEACHER_TO_GET_LIST = MAIN_HOST + "/teacher/finance/myPaycash.htm";

    /** 预约须知 */
    public static final String TEACHER_INFOR = MAIN_HOST + "/teacher/help/mouth_explain.htm";

    /** 学生红包页面 */
    private static final String STUDENT_RED = MAIN_HOST + "/student/packet/open.htm";

    /** 学生我的收入 */
    private static final String STUDENT_MYINCOME = MAIN_HOST + "/student/finance/myFinance.htm";


    /**
     * 加现金说明
     * 
     * @param userId 老师Id
     * @return String
     */
    public static String getMyAddCashInfor(String userId) {
        String date = H5LoginUtils.createDateString();
        // The same date string goes into timeString and into the signature, so the signature the
        // server checks matches the time that was sent.
        String params = "?userId=" + userId + "&timeString=" + date + "&sign=" + H5LoginUtils.createLoginMD5Sign(userId, date);
        return MyAddCashInfor + params;
    }

    /**
     * 老师红包页面地址生成并获取
     * 
     * @param money 金额
     * @return String
     */
    public static String getTeacherShowRedURL(String money) {
        // money is appended as given; for example, 10 gives the red-packet path followed by
        // ?money=10.
        String params = "?money=" + money;
        return TEACHER_RED + params;
    }

    /**
     * 学生红包页面地址生成并获取
     * 
     * @param money 金额
     * @return String
     */
    public static String getStudentShowRedURL(String money) {
        String params = "?money=" + money;
        return STUDENT_RED + params;
    }

    /**
     * 老师我的收入页面地址
     * 
     * @param application 全局实例化单位
     * @return String
     */
    public static String getTeacherMyIncome(BaseApplication application) {
        // Uses the same four query parameters as the other income and cash pages, read from the
        // application on each call, so values set there later are picked up.
        String params = "?userId=" + application.getUserId_2() + "&sessionId=" + application.getSessionId() + "&token=" + application.getToken() + "&appKey="
                        + application.getAppKey();
        return TEACHER_MYINCOME + params;
    }

    /**
     * 学生我的收入页面地址
     * 
     * @param application 全局实例化单位
     * @return String
     */
    public static String getStudentMyIncome(BaseApplication application) {
        String params = "?userId=" + application.getUserId_2() + "&sessionId=" + application.getSessionId() + "&token=" + application.getToken() + "&appKey="
                        + application.getAppKey();
        return STUDENT_MYINCOME + params;
    }


    /**
     * 获取老师领取现金列表
     * 
     * @param application 全局实例化单位
     * @return String
     */
    public static String getTeacherToGetList(BaseApplication application) {

        String params = "?userId=" + application.getUserId_2() + "&sessionId=" + application.getSessionId() + "&token=" + application.getToken() + "&appKey="
                        + application.getAppKey();
        return TEACHER_TO_GET_LIST + params;
    }

}
