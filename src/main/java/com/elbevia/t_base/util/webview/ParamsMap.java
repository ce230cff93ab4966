/*
 * Params implementation that stores every value as a String in one map and parses it on read, so
 * it can travel as a serializable Intent extra. A missing key logs a warning. The numeric getters
 * return the caller's default for a missing key or a parse failure, while getStringExtra returns
 * null.
 */
package com.elbevia.t_base.util.webview;

import com.elbevia.t_base.utils.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: ParamsMap
 * @Description: 参数map集合
 */
public class ParamsMap implements Params, Serializable {

    public static final String TAG = "ParamsMap";

    /**
     * Fixed version id, so instances passed as Intent extras deserialize with this class.
     */
    private static final long serialVersionUID = 2944770405364542003L;

    /**
     * @var keyvalues 通用的存储结构
     */
    private Map<String, String> keyvalues;

    /**
     * @Description: 无参构造
     */
    public ParamsMap() {
        // 初始化
        keyvalues = new HashMap<String, String>();
    }

    /**
     * @Description: 有参构造
     */
    public ParamsMap(Map<String, String> keyvalues) {
        // The given map is stored as passed, not copied, so later changes by the caller show up
        // here; a null map makes every later put or get throw.
        this.keyvalues = keyvalues;
    }

    @Override
    public void put(String key, int value) {
        // Stored as decimal text, so 5 becomes the string 5.
        keyvalues.put(key, value + "");
    }

    @Override
    public void put(String key, String value) {
        keyvalues.put(key, value);
    }

    @Override
    public void put(String key, float value) {
        // Float text such as 1.5 parses back through getFloatExtra or getDoubleExtra, but
        // getIntExtra rejects it and returns its default.
        keyvalues.put(key, value + "");
    }

    @Override
    public void put(String key, double value) {
        keyvalues.put(key, value + "");
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        int result = defaultValue;
        if (getString(name) == null)
            Log.w(TAG, "不存在" + name + "这样的key");
        else {
            try {
                // Non-integer text such as 1.5 or abc throws here, and the method falls back to
                // the default.
                result = Integer.parseInt(getString(name));
            } catch (Exception e) {
                e.printStackTrace();
                result = defaultValue;
            }
        }
        return result;

    }

    private String getString(String name) {

        return keyvalues.get(name);
    }

    @Override
    public String getStringExtra(String name) {
        // 和上面方法同理了
        if (getString(name) == null) {
            Log.w(TAG, "不存在" + name + "这样的key");
            return null;
        }
        return keyvalues.get(name);
    }

    @Override
    public float getFloatExtra(String name, float defaultValue) {
        float result = defaultValue;
        if (getString(name) == null)
            Log.w(TAG, "不存在" + name + "这样的key");
        else {
            try {
                result = Float.parseFloat(getString(name));
            } catch (Exception e) {
                e.printStackTrace();
                result = defaultValue;
            }
        }
        return result;

    }

    @Override
    public double getDoubleExtra(String name, double defaultValue) {
        double result = defaultValue;
        if (getString(name) == null)
            Log.w(TAG, "不存在" + name + "这样的key");
        else {
            try {
                result = Double.parseDouble(getString(name));
            } catch (Exception e) {
                e.printStackTrace();
                result = defaultValue;
            }
        }
        return result;

    }

}
