// Stand-in for the UMeng share SDK's RequestType: the kind of share service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
