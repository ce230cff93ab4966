/*
 * Contract for a string-keyed parameter dictionary with typed put overloads and typed getters; the
 * int, float and double getters take a default, while the string getter has none.
 */
package com.elbevia.t_base.util.webview;

/**
 * @ClassName: Params
 * @Description: 参数封装 封装一个参数字典类
 */
public interface Params {

    public void put(String key, int value);

    public void put(String key, String value);

    public void put(String key, float value);

    public void put(String key, double value);

    public int getIntExtra(String name, int defaultValue);

    public String getStringExtra(String name);

    public float getFloatExtra(String name, float defaultValue);

    public double getDoubleExtra(String name, double defaultValue);
}
