/*
 * Static helpers that a web page hosted in a WebView calls to use native features: toasts,
 * dialogs, device and network info, closing the screen and opening native screens. Each helper
 * takes the WebView and works through its Context, so opening screens or finishing needs that
 * Context to be an Activity. Screen names from the page go through NativeActivitys.getActivity to
 * a class name. Optional JSON arguments become a ParamsMap extra, and the screen starts for result
 * with REFRESH. Debug-only toasts depend on URLs.isDuBug().
 */
package com.elbevia.t_base.util.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elbevia.t_base.R;
import com.elbevia.t_base.http.URLs;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: AndroidH5API
 * @Description: 给H5提供的接口
 * 
 */
public class AndroidH5API {

    public static final String TAG = "AndroidH5API";

    /** 跳转原生页面时使用的请求码 */
    public static final int REFRESH = 100;

    /**
     * H5交互
     * 获取手机唯一标识
     */
    public static String getIMEI(WebView webView) {

        // Uses the telephony service of the view's Context; getDeviceId needs the phone-state
        // permission and can return null, which goes straight back to the page.
        TelephonyManager tm = (TelephonyManager) webView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * H5交互 提示功能（客户端统一使用吐司提示的方式）
     * 参数 message: 提示内容，即时提醒
     */
    public static void toast(WebView webView, final String message) {
        Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * H5交互 提示功能（客户端统一使用吐司提示的方式）
     * 参数 message: 提示内容，即时提醒
     * 
     * @param isShowLong 吐司显示时长
     */
    public static void toast(WebView webView, final String message, int isShowLong) {
        // The int is passed to Toast unchanged as the duration, so pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(webView.getContext(), message, isShowLong).show();
    }

    /**
     * H5交互
     * 功能描述：获取客户端操作系统的类型
     * 参数 os：操作系统类型
     * version: 操作系统版本号
     * Android设备：android
     */
    public static JSONObject getOS(WebView webView) {
        // 安卓
        JSONObject jo = new JSONObject();
        try {
            // The result has the keys os, fixed to android, and version, the Build.VERSION.RELEASE
            // string; on a JSONException the object is returned with whatever keys were already
            // put.
            jo.put("os", "android");
            // 版本号
            jo.put("version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w(TAG, "JSONObject放失败");
        }
        return jo;
    }

    /**
     * H5交互
     * 客户端显示alert对话框
     */
    public static void alert(WebView webView, final String message) {
        // 添加对话框

        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setTitle(webView.getContext().getString(R.string.dialog_title_system_msg));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the dialog only closes through the OK button.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * H5交互
     * 参数 message: 提示语
     * 功能描述： 以弹出提示框显示提示信息，确认后加载callBack地址
     */
    public static int confirm(final WebView webView, String title, String message, final String callBack) {

        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setTitle(webView.getContext().getString(R.string.dialog_title_system_msg));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The callback URL is loaded only after OK, and since the dialog cannot be
                // cancelled, no other path loads it.
                webView.loadUrl(callBack);
            }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Always returns 1 at once, before the user answers, because the dialog is asynchronous;
        // the answer reaches the page only through callBack.
        return 1;
    }

    public static void finish(final WebView webView) {
        // Does nothing when the view's Context is not an Activity.
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    /**
     * 系统跳转 跳转到对应的页面
     */
    public static void swipeView(final WebView webView, String activityName) {
        Class<?> activity = null;
        try {
            if (!TextUtils.isEmpty(activityName)) {
                // An unknown name maps to an empty string, so Class.forName throws, the catch logs
                // it, activity stays null and the else branch runs.
                activity = Class.forName(NativeActivitys.getActivity(activityName));
            }
        } catch (Exception e) {
            Log.w(TAG, "找不到" + activityName);
            e.printStackTrace();
        }
        if (activity != null) {
            // The Context is cast to Activity with no check, so this path requires the WebView to
            // live in an Activity; REFRESH lets that Activity recognise the result in
            // onActivityResult.
            Intent it = new Intent(webView.getContext(), activity);
            ((Activity) webView.getContext()).startActivityForResult(it, REFRESH);
        } else {
            Log.w(TAG, "找不到" + activityName);
            if (URLs.isDuBug()) {
                Toast.makeText(webView.getContext(), "找不到这个activity", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 系统跳转 跳转带参数到对应的页面
     */
    public static void swipeView(final WebView webView, String activityName, JSONObject jo) {
        Class<?> activity = null;
        try {
            if (!TextUtils.isEmpty(activityName)) {
                activity = Class.forName(NativeActivitys.getActivity(activityName));
            }
        } catch (Exception e) {
            Log.w(TAG, "找不到" + activityName);
            e.printStackTrace();
        }
        if (activity != null) {
            // JSON values are flattened to strings and wrapped in a serializable ParamsMap under
            // the extra key ParamsMap, which the target screen reads back with the typed getters.
            Map<String, String> inputMap = WebViewUtil.json2map(jo);
            ParamsMap params = new ParamsMap(inputMap);
            Intent it = new Intent(webView.getContext(), activity);
            it.putExtra("ParamsMap", params);
            ((Activity) webView.getContext()).startActivityForResult(it, REFRESH);
        } else {
            Log.w(TAG, "找不到" + activityName);
            if (URLs.isDuBug()) {
                Toast.makeText(webView.getContext(), "找不到这个activity", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * H5交互
     * 获取网络类型
     */
    public static JSONObject getNetworkType(WebView webView) {

        JSONObject jo = new JSONObject();
        boolean isWifi = false;
        String networkType = NetWorkUtil.getCurrentNetworkType(webView.getContext());
        // Exact, case-sensitive match on the string NetWorkUtil returns; any other value reports
        // isWifi as false.
        if ("Wifi".equals(networkType)) {
            isWifi = true;
        }
        try {
            jo.put("isWifi", isWifi);
            jo.put("type", networkType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w(TAG, "JSONObject放失败");
        }
        Log.d(TAG, "JSONObject:" + jo.toString());
        if (URLs.isDuBug()) {
            Toast.makeText(webView.getContext(), networkType, Toast.LENGTH_LONG).show();
        }

        return jo;
    }

}
