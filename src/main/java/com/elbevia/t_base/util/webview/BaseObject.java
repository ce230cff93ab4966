/*
 * Keeps a registry of one-shot callbacks keyed by a sign string, shared by all instances through a
 * static map. Callers register a listener under a sign, and the page sends the sign back at the
 * start of its reply. javaScripCallback routes that reply to the listener and then drops it.
 */
package com.elbevia.t_base.util.webview;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: BaseObject
 * @Description: 基础类这样你可以设置回调监听，然后处理js返回的事件
 */
public class BaseObject {

    /**
     * @var map 键值库
     */
    private static Map<String, JavaScriptListener> map = new HashMap<String, JavaScriptListener>();

    /**
     * @param sign 为了确定回调而生成的标记
     * @param javaScriptListener javascript回调动作
     * @Description: 生成回调监听
     */
    public void setJavaScriptListener(String sign, JavaScriptListener javaScriptListener) {
        map.put(sign, javaScriptListener);
    }

    /**
     * @Description: 这里才是真正执行js回调事件，接受到javascript消息会先跑这里
     */
    public static void javaScripCallback(String response) {
        System.out.println("这里是底层的远程回调" + response);
        // The key is everything up to and including the first &; for example, the reply
        // sign:android123&data gives the key sign:android123&.
        if (response != null) {
            // 页面回传的内容以生成的标记开头，标记到第一个&为止
            String key = response.substring(0, response.indexOf("&") + 1);
            // 在map查找有没有这个key 有则进行调用
            if (map.get(key) != null) {
                JavaScriptListener jsl = map.get(key);
                if (jsl != null) {
                    // Removed after the call, so each sign fires its listener at most once, and
                    // later replies with the same sign are ignored.
                    jsl.callback(response);
                    // 移除
                    map.remove(key);
                }
            }
        }
    }

    /**
     * 
     * @ClassName: JavaScriptListener
     * @Description: 数据回调接口
     */
    public interface JavaScriptListener {
        public void callback(String result);
    }

}
