/*
 * Parses a response that carries only a message: once Http_error's result reports success, the
 * "data" string is stored as desc.
 */
package com.elbevia.student.util;

import com.elbevia.t_base.util.Base;

import org.json.JSONException;
import org.json.JSONObject;

public class NoDataModel extends Base {
    private static final long serialVersionUID = 8894743612057805178L;

    /**
     * 解析Http请求返回的无数据解析
     * 
     * @param result
     * @return
     * @throws JSONException
     */
    public static NoDataModel parse(String result) throws JSONException {
        NoDataModel entity = new NoDataModel();
        NoDataModel response = (NoDataModel) Http_error(entity, result);
        if (response.isSuccess()) {
            JSONObject jo = new JSONObject(result);
            // getString throws JSONException if "data" is absent, and parse passes that exception
            // to its caller.
            entity.setDesc(jo.getString("data"));
            response = entity;
        }
        return response;
    }
}
