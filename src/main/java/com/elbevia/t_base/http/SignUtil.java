/*
 * Builds a request signature: the sorted parameters are joined, wrapped as secret;params;secret,
 * encoded as UTF-8, hashed by MD5.encrypt and upper-cased.
 */
package com.elbevia.t_base.http;

import java.util.TreeMap;

/**
 * 签名工具
 *
 */
public class SignUtil {

    /**
     * 对所传递的参数进行签名
     *
     * @param params    需要签名的参数
     * @param secret    签名秘钥
     * @return
     */
    public static String sign(TreeMap<String, String> params, String secret) {
        try {
            // TreeMap keeps its keys in natural order, so the joined text and the signature do not
            // depend on the order the caller put entries in.
            String concatParams = concatParams(params);
            // With params {b=2, a=1} and secret k, the hashed text is k;a=1&b=2;k.
            byte[] bytes = new StringBuilder().append(secret).append(";").append(concatParams).append(";")
                    .append(secret).toString().getBytes("utf-8");
            return MD5.encrypt(bytes).toUpperCase();
        } catch (Exception e) {
            // Checked exceptions, such as an unsupported charset from getBytes, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * 把参数列表拼成字符串，每个参数以“参数名=参数值”的方式连接
     *
     * @param params    keys-value
     * @return
     */
    private static String concatParams(TreeMap<String, String> params) {
        return MapUtil.join(params, "=", "&");
    }

}
