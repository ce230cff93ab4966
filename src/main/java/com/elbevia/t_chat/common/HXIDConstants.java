/*
 * Fixed string IDs for the built-in helper chat accounts, compared as text rather than numbers,
 * plus a userAction key; only the group-send ID is negative.
 */
package com.elbevia.t_chat.common;

public interface HXIDConstants {
	//老师来了账号
	public final static String CALROLIO = "calrolio";
	//群发助手
	public final static String GROUP_SEND_ASS = "-100";
	//订单助手
	public final static String ORDER_ASS_ID = "10000";
	//班级助手
	public final static String CLASS_ASS_ID = "10001";
	//行政助手
	public final static String SECRETARY = "10002";
	//补贴助手ID
	public final static String SUBSIDIES_ASS_ID = "9999";
	//评论助手ID
	public final static String COMMENT_ASS_ID = "9998";
	public static final String USERACTION = "userAction";
}
