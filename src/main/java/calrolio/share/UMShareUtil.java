/*
 * Wraps one Umeng social share controller bound to a single Activity. The constructor fetches the
 * controller, sets the SDK-wide app key and stores the WeChat app id for later handler creation.
 * share() sets the text, rebuilds the platform list (SSO handlers, removed platforms, WeChat and
 * Moments handlers, display order) on every call, then opens the panel. addQQPlatform registers QQ
 * separately and replaces the general share text with the URL, so whichever of the two runs last
 * decides the text.
 */
package calrolio.share;

import android.app.Activity;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import um.calrolio.share.lib.R;

public class UMShareUtil {
	private Activity mContext;
	UMSocialService mController ;
	private String WX_APPID;
	public UMShareUtil(Activity context,String appId,String appKey) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		// APPKEY is a static field, so this key applies to the whole process and a later instance
		// with another key replaces it.
		SocializeConstants.APPKEY = appKey;
		WX_APPID = appId;
		mContext = context;
	}

	/**
	 * 获取分享工具类
	 */
	public UMSocialService getController() {
		return mController;
	}
	/**
	 * 分享,分享内容可以在参数中传入
	 * @param shareContent
	 */
	public void share(String shareContent) {
		mController.setShareContent(shareContent);
		// 添加新浪、腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 移除部分平台
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE);
		mController.getConfig().removePlatform(SHARE_MEDIA.DOUBAN);
		mController.getConfig().removePlatform(SHARE_MEDIA.EMAIL);
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
		// Both WeChat handlers are built from the app id kept by the constructor and are
		// registered again on each share() call.
		addWXPlatform(shareContent);
		// 自定义平台顺序
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
		// 打开分享面板
		mController.openShare(mContext, false);
	}
	/**
	 * 添加微信平台分享
	 */
	private void addWXPlatform(String shareContent) {
		// 参数1为当前Activity, 参数2为开发者在微信开放平台注册的APPID
		UMWXHandler wxHandler = new UMWXHandler(mContext, WX_APPID);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, WX_APPID);
		// Only this handler targets Moments; without setToCircle the second handler would
		// duplicate the plain WeChat entry.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
    /**
     * 添加QQ平台
     *
     * @param shareUrl
     * @param appId
     * @param appKey
     */
    public void addQQPlatform(String shareUrl,String appId, String appKey) {
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext,appId, appKey);
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareUrl);
        qqShareContent.setTitle("老师来了");
        qqShareContent.setShareImage(new UMImage(mContext,R.drawable.ic_launcher));
        // The same URL serves as the QQ message text and as its click-through link.
        qqShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(qqShareContent);
        // This overwrites any text set by an earlier share() call, so the next panel shares the
        // URL.
        mController.setShareContent(shareUrl);
    }
}
