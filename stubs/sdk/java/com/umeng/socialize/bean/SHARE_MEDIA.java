// Stand-in for the UMeng share SDK's SHARE_MEDIA: the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, WEIXIN, WEIXIN_CIRCLE, QZONE, DOUBAN, EMAIL, RENREN, TENCENT
}
