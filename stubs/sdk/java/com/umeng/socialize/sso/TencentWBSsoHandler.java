// Stand-in for the UMeng share SDK's TencentWBSsoHandler: see UMSsoHandler.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
