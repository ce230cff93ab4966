/*
 * Public static, non-final string fields holding app identifiers and keys; any code may reassign
 * them at runtime.
 */
package com.elbevia.student.app;

public class UMAppKey {

	public static String APP_WX_ID = "YOUR_WX_APP_ID";
	// 与友盟统计相关
	public static String APP_KEY = "YOUR_UMENG_APP_KEY";
	public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

}
