package com.elbevia.student.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.http.CustomHttpClient;
import com.elbevia.t_base.common.DialogUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.SysInfoUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.http.URLs;

/**
 * Checks the update host's description of the latest app version against the installed one.
 */
public class UpdateManager {

	/** Told when the app may go on: no newer version, the check failed, or the user skipped it. */
	public interface Update {
		void UpdateOkCallback();
	}

	/**
	 * One shared checker for the whole app.
	 */
	private static final UpdateManager updateManager = new UpdateManager();

	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	/**
	 * Reads the description off the UI thread; a newer version is offered to download or skip.
	 * isShowMsg also reports "up to date" and failures. progress is unused (callers pass null).
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg, ProgressDialog progress,
			final Update update) {
		new AsyncLoad(context, new AsyncLoad.TaskListener() {
			// Written by getData off the UI thread, then read by Update once getData has finished.
			private JSONObject info;

			@Override
			public void getData(int action, int whatRefresh) {
				try {
					info = JSON.parseObject(CustomHttpClient.doGet(AppContext.getInstance(),
							URLs.UPDATE_INFO_DOWNLOAD_STUDENT));
				} catch (Exception e) {
					// A network or JSON failure leaves info null, which Update reports as a failed
					// check.
					info = null;
				}
			}

			@Override
			public void Update(int action, int whatRefresh) {
				// A description without "versionName" counts as a failed check too.
				String version = info == null ? null : info.getString("versionName");
				if (version != null && isNewer(version, SysInfoUtils.getAppVersion(context))) {
					final String url = info.getString("downloadUrl");
					// context must be an Activity here, or this cast throws.
					DialogUtils.customDialog((Activity) context, "发现新版本" + version, "立即下载", "以后再说",
							info.getString("updateLog"), new DialogUtils.DialogCallback() {
								@Override
								public void PositiveButton(int which) {
									if (which == Dialog.BUTTON_POSITIVE) {
										// Only the skip button tells update. After choosing to
										// download, the app does not go on.
										context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									} else {
										update.UpdateOkCallback();
									}
								}
							}, true, false);
					// Skips the message and the callback below, which are for "no newer version"
					// and for failures.
					return;
				}
				if (isShowMsg) {
					Toast.makeText(context, version == null ? "检查更新失败" : "已经是最新版本", Toast.LENGTH_SHORT).show();
				}
				update.UpdateOkCallback();
			}
		}, 0).execute(1);
	}

	/** Whether dotted version a is later than b, number by number. */
	private static boolean isNewer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing parts count as 0. "1.10" against "1.9" is 10 - 9 = 1, so newer; "2.0"
			// against "2" is equal, so not newer.
			int d = (i < x.length ? StringUtils.toInt(x[i]) : 0) - (i < y.length ? StringUtils.toInt(y[i]) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}
}
