/*
 * WebView that calls named JavaScript functions on the loaded page through javascript: URLs,
 * optionally with one string argument and a listener for the reply. When a listener is given, a
 * sign is put in front of the argument and the listener is stored in a BaseObject under that sign.
 * The page must send back a reply that starts with the sign through the registered interface, so
 * BaseObject.javaScripCallback can find it.
 */
package com.elbevia.t_base.util.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 自定义调用js方法的WebView
 */
public class MyWebView extends WebView {

    private BaseObject baseObject;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    };

    /**
     * @param functionName html页面的方法名
     * @Description: 如果直接调用固定的方法名
     */
    public void loadJavaScriptUrl(String functionName) {
        this.loadUrl("javascript:" + functionName + "('')");
    }

    /**
     * @param functionName html页面的方法名
     * @param javaScriptListener baseObject回调
     * @Description: 带回调监听的固定参数
     */
    public void loadJavaScriptUrl(String functionName, BaseObject.JavaScriptListener javaScriptListener) {
        // The sign ends in & because BaseObject takes the reply's key up to the first &; two calls
        // in the same millisecond get the same sign, and the later listener replaces the earlier
        // one.
        String sign = "sign:android" + System.currentTimeMillis() + "&";
        this.loadUrl("javascript:" + functionName + "('" + sign + "')");
        if (baseObject != null)
            baseObject.setJavaScriptListener(sign, javaScriptListener);
        else {
            baseObject = new BaseObject();
            baseObject.setJavaScriptListener(sign, javaScriptListener);
        }
    }

    /**
     * @param functionName html页面的方法名 content 传入的参数
     * @Description: 带参数但是没有回调监听
     */
    public void loadJavaScriptUrl(String functionName, String content) {
        // content is placed inside single quotes without escaping, so it must not contain a single
        // quote or a line break.
        this.loadUrl("javascript:" + functionName + "('" + content + "')");
    }

    /**
     * @param functionName html页面的方法名 javaScriptListener baseObject回调
     * @Description: 带参数和数据监听
     */
    public void loadJavaScriptUrl(String functionName, String content, BaseObject.JavaScriptListener javaScriptListener) {
        String sign = "sign:android" + System.currentTimeMillis() + "&";
        this.loadUrl("javascript:" + functionName + "('" + sign + content + "')");
        if (baseObject != null)
            baseObject.setJavaScriptListener(sign, javaScriptListener);
        else {
            baseObject = new BaseObject();
            baseObject.setJavaScriptListener(sign, javaScriptListener);
        }
    }

    /**
     * 注册js接口对象，并保存为当前的baseObject
     */
    public void addJavascriptInterface(BaseObject object, String name) {
        super.addJavascriptInterface(object, name);
        // Keeps the registered object so later listeners are stored through it; because
        // BaseObject's map is static, listeners reach the same registry either way.
        baseObject = object;
    }

}
