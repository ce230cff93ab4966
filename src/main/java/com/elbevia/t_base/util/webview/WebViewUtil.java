/*
 * Converts a JSONObject into a flat String map for use as Intent parameters.
 */
package com.elbevia.t_base.util.webview;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView工具类
 */
public class WebViewUtil {
    
    public static Map<String, String> json2map(JSONObject jo) {
        Map<String, String> map = new HashMap<String, String>();
        if (jo != null) {
            Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    // String.valueOf turns numbers and booleans into their text and nested objects
                    // or arrays into their JSON text; a null input yields an empty map.
                    String value = String.valueOf(jo.get(key));
                    map.put(key, value);
                }
                catch (JSONException e) {
                    continue;
                }
            }
            return map;
        }
        else {
            return map;
        }
    }
    
}
