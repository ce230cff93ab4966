// Stand-in for the UMeng share SDK's SocializeConstants: the app key.
package com.umeng.socialize.common;

public class SocializeConstants {
	public static String APPKEY;
}
