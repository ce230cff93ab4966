/*
 * Shows a short toast, and when the text equals either of two fixed messages, clears the stored
 * user id, finishes every activity and opens the login screen.
 */
package com.elbevia.student.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.elbevia.student.app.AppContext;
import com.elbevia.student.ui.BaseActivity;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.t_base.app.AppManager;

public class ToastUtils {
	public static void showToast(final Activity mContext,String msg){
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		if(msg.equals("由于您长时间未操作，出于安全考虑，请重新登录。") || msg.equals("移动端正在维护中，请在电脑上完成操作。")){
			AppContext.getInstance().setUserId("");
			AppManager.getAppManager().finishAllActivity();
			// The cast requires the caller to pass a BaseActivity whenever a logout message is
			// shown.
			Intent intent = new Intent(mContext, LoginNewActivity.class);
			((BaseActivity) mContext).startActivitys(intent);
		}
	}
}
