/*
 * Parses a teaching-payments response into an ArrayList of TeachingPayMents. Http_error checks the
 * response first, and only on success is "data" parsed and set on a fresh instance.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elbevia.t_base.util.Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachingPayMentsModel extends Base {
    private static final long serialVersionUID = 3943050364503442410L;
    /**
     * getList and setList read and write this field despite their shorter names.
     */
    private ArrayList<TeachingPayMents> teaching_payments_list;

    public TeachingPayMentsModel() {
        super();
        teaching_payments_list = new ArrayList<TeachingPayMents>();
    }

    public ArrayList<TeachingPayMents> getList() {
        return teaching_payments_list;
    }

    public void setList(ArrayList<TeachingPayMents> teaching_payments_list) {
        this.teaching_payments_list = teaching_payments_list;
    }

    public static TeachingPayMentsModel parse(String result) throws JSONException {
        TeachingPayMentsModel entity = new TeachingPayMentsModel();
        TeachingPayMentsModel response = (TeachingPayMentsModel) Http_error(entity, result);
        if (response.isSuccess()) {
            JSONObject jo = new JSONObject(result);
            String data = jo.getString("data");
            // The TypeReference tells fastjson the element type, so the items are TeachingPayMents
            // objects and not plain maps.
            ArrayList<TeachingPayMents> infos = JSON.parseObject(data,
                    new TypeReference<ArrayList<TeachingPayMents>>() {
            });
            entity.setList(infos);
            // On failure the Http_error result is returned instead, and data is never read.
            response = entity;
        }
        return response;
    }
}
