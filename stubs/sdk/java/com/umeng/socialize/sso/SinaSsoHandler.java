// Stand-in for the UMeng share SDK's SinaSsoHandler: see UMSsoHandler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
